/*
 * Stands in for a library internal under the name the app's copied code gives it (the Flutter
 * Firebase core plugin's view of a FirebaseApp); only app.upload.DispatchTask's,
 * app.tasks.DeferredTask's and app.util2.TaskRunnable's library branches, which no job reaches,
 * call it. Written for this
 * project from those calls: only the members they call, with the plainest bodies that type-check;
 * no behaviour.
 */
package app.firebase.timestamp;

public class PluginInstance {
    /** The lock and the instances by name that TaskRunnable's branch copies under it. */
    public static final Object lock = new Object();
    public static final java.util.Map<String, PluginInstance> instances = new java.util.HashMap<>();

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
