// Stand-in for the Android datatransport library's synchronization guard, under the renamed name the
// app's R8-merged callback classes use (PairHolder, app.bridge.CallbackAdapter). Written for this
// project from those calls; only copied library branches that no job reaches use it.
package sync;

public interface SyncGuard {
    interface Section {
        Object execute();
    }
}
