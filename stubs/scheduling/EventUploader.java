// Stand-in for the Android datatransport library's uploader, under the renamed name the app's
// PairHolder names. Written for this project from that call; only a copied library branch that no
// job reaches uses it: store.loadEvents gives no events.
package scheduling;

import transport.SendContextImpl;

public class EventUploader {
    public static class Store {
        public Iterable<Object> loadEvents(SendContextImpl context) {
            return java.util.Collections.emptyList();
        }
    }

    public final Store store = new Store();
}
