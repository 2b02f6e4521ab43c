/*
 * Stands in for a library internal under the name the app's copied code gives it (Retrofit's
 * call callback as its default call adapter's executor hand-off sees it); only
 * app.upload.DispatchTask's library branch, which no job reaches, calls it. Written for this
 * project from those calls: only the members they call, with the plainest bodies that type-check;
 * no behaviour.
 */
package app.http;

public interface ApiCallback {
    void onFailure(Object call, Throwable t);

    void onResponse(Object call, CallResponse response);
}
