/*
 * Keeps two tutorial flags under SyncGate names. isConnected and resumeSync use tutorial_shown,
 * and isSyncing and pauseSync use tutorial_checklist_shown; both start false.
 */
package app.prefs

import data.contracts.SyncGate

import android.content.SharedPreferences

internal class TutorialPrefs(
    private val prefs: SharedPreferences,
) : SyncGate {

    override fun isConnected(): Boolean = prefs.getBoolean("tutorial_shown", false)
    override fun isSyncing(): Boolean = prefs.getBoolean("tutorial_checklist_shown", false)
    override fun pauseSync() { prefs.edit().putBoolean("tutorial_checklist_shown", true).apply() }
    override fun resumeSync() { prefs.edit().putBoolean("tutorial_shown", true).apply() }
}
