/*
 * Process-wide static state for the logging setup. isInitialized reports whether a manager is set,
 * and isMainProcess checks whether the caller runs in the app's default process.
 */
package app.logging;

import android.app.ActivityManager;
import android.content.Context;

import app.callbacks.HandoffTaskAdapter;

import java.util.Iterator;
import java.util.List;

public final class SdkState {
    public static boolean enabled = false;
    public static boolean initAttempted = false;
    public static LogManager manager = null;
    public static LogcatSender sender = null;
    public static HandoffTaskAdapter reporter = null;

    public static boolean isInitialized() {
        if (manager == null) {
            if (!initAttempted) {
                // Records that a check happened before any manager was set.
                initAttempted = true;
            }
            return false;
        }
        return true;
    }

    public static boolean isMainProcess(Context context) {
        String processName;
        int myPid = android.os.Process.myPid();
        // A null process list counts as not the main process.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
        while (true) {
            if (!it.hasNext()) {
                processName = null;
                break;
            }
            ActivityManager.RunningAppProcessInfo next = it.next();
            if (next.pid == myPid) {
                processName = next.processName;
                break;
            }
        }
        // The process name must equal the package name exactly. For example,
        // "com.example.app:sync" against "com.example.app" gives false, and so does a pid missing
        // from the list.
        return processName != null && context.getPackageName().equals(processName);
    }
}
