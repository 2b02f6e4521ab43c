/*
 * Builds ProcessDetailsValue records for this app's processes, for the crash report's process
 * details. getRunningProcesses keeps only the ActivityManager entries with the app's uid, and it
 * marks isUnityProcess on the entry whose name equals the application's processName.
 * findCurrentProcess returns the entry whose pid matches this process; if there is none, it builds
 * one from the name the platform reports.
 */
package app.rollout

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import app.report.CrashReport
import app.report.ProcessDetailsValue

object ProcessInfoHelper {
    fun createProcessInfo(
        processName: String,
        pid: Int,
        importance: Int = 0
    ): ProcessDetailsValue = ProcessDetailsValue.Builder().apply {
        this.processName = processName
        this.pid = pid
        this.importance = importance
        isUnityProcess = false
        // Bits 1, 2 and 4 are OR-ed into whatever presentMask the builder starts with.
        presentMask = (presentMask.toInt() or 1 or 2 or 4).toByte()
    }.build()

    @Suppress("DEPRECATION")
    fun getRunningProcesses(context: Context): ArrayList<ProcessDetailsValue> {
        val uid = context.applicationInfo.uid
        val currentProcessName = context.applicationInfo.processName
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        
        // A null runningAppProcesses list and a missing ActivityManager both give an empty list.
        return (activityManager?.runningAppProcesses.orEmpty())
            .filterNotNull()
            .filter { it.uid == uid }
            .map { processInfo ->
                ProcessDetailsValue.Builder().apply {
                    // An entry without a process name throws, which fails the whole call.
                    val name = processInfo.processName ?: throw NullPointerException("Null processName")
                    processName = name
                    pid = processInfo.pid
                    importance = processInfo.importance
                    presentMask = (presentMask.toInt() or 1 or 2).toByte()
                    isUnityProcess = name == currentProcessName
                    presentMask = (presentMask.toInt() or 4).toByte()
                }.build()
            }
            .let { ArrayList(it) }
    }

    fun findCurrentProcess(context: Context): CrashReport.Session.Event.Application.ProcessDetails {
        val pid = Process.myPid()
        return getRunningProcesses(context)
            .find { it.getPid() == pid }
            ?: run {
                // This runs only when the pid is not in the list. Above API 33 myProcessName is
                // used, from API 28 up to 33 Application.getProcessName is used, and older
                // releases get an empty name. importance defaults to 0.
                val processName = when {
                    Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName() ?: ""
                    else -> ""
                }
                createProcessInfo(processName, pid)
            }
    }
}
