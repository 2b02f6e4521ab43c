/*
 * Stands in for a library internal (a renamed or obfuscated name) that only copied library code
 * calls: branches of the app's R8-merged callback classes that no job reaches. Written for this
 * project from those calls: only the members they call, with the plainest bodies that type-check;
 * no behaviour.
 */
package channel;

/** A Flutter method channel's renamed call handler (CallbackAdapter.handleCall). */
public class MessageChannel {
    public interface Handler {
        void handleCall(Object message, Reply reply);
    }
}
