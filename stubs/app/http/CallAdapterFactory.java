/*
 * Stands in for a library internal under the name the app's copied code gives it (Retrofit's
 * default call adapter factory, its executor call and the callback that forwards to it); only
 * app.upload.DispatchTask's library branch, which no job reaches, reads it. Written for this
 * project from those reads: only the members they read, with the plainest bodies; no behaviour.
 */
package app.http;

public final class CallAdapterFactory {
    public static final class ExecutorCall {
        public retrofit2.Call<?> delegate;

        public static final class ForwardingCallback {
            public ExecutorCall outer;
        }
    }
}
