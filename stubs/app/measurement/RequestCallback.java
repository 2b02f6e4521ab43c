/*
 * Stands in for a library internal under the name the app's copied code gives it (Firebase
 * Analytics' deferred deep link, datatransport's runtime component); only selvavo.ActionHandler's
 * library branches, which no job reaches, call it. Written for this project from those calls:
 * only the members they call, with the plainest bodies that type-check; no behaviour.
 */
package app.measurement;

import java.io.IOException;

public interface RequestCallback {
    void onRequestCompleted(int responseCode, IOException error, byte[] body);
}
