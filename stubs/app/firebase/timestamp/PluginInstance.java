/*
 * Stands in for a library internal under the name the app's copied code gives it (the Flutter
 * Firebase core plugin's view of a FirebaseApp); only app.upload.DispatchTask's and
 * app.tasks.DeferredTask's library branches, which no job reaches, call it. Written for this
 * project from those calls: only the members they call, with the plainest bodies that type-check;
 * no behaviour.
 */
package app.firebase.timestamp;

public class PluginInstance {
    public void ensureNotDeleted() {
    }

    public String getName() {
        return null;
    }

    public Object getOptions() {
        return null;
    }

    public boolean isDataCollectionDefaultEnabled() {
        return false;
    }
}
