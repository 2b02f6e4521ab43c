/*
 * Callable whose behaviour depends on which constructor built it: kind 0 loads data through a
 * storage's source, and kind 1 works on a client channel's service.
 */
package app.logging;

import app.crypto.util.Checks;
import app.crypto.util.ClientChannel;
import app.crypto.util.ServiceClient;

import com.google.android.gms.measurement.internal.zzbh;

import java.util.concurrent.Callable;

public final class ClientCallable implements Callable {
    /**
     * Chooses the branch in call(): 0 takes the storage path, and any other value takes the
     * channel path.
     */
    public final int kind;
    public final Object target;

    public ClientCallable(LogStorage storage) {
        super();
        kind = 0;
        target = storage;
    }

    public ClientCallable(ClientChannel outer, zzbh parcel, String text) {
        super();
        kind = 1;
        target = outer;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                // The cast requires the stored LogStorage to be a DefaultLogStorage at run time.
                return ((DefaultLogStorage) target).source.load();
            default:
                ClientChannel channel = (ClientChannel) target;
                channel.service.connect();
                ServiceClient serviceClient = channel.service.client;
                Checks.requireInitialized(serviceClient);
                serviceClient.close();
                // Reached on every kind 1 call after the client is closed, so this path never
                // returns a value.
                throw new IllegalStateException("Unexpected call on client side");
        }
    }
}
