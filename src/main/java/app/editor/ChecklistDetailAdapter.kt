package app.editor

/**
 * Called by NotificationService right before it creates its channel on API 26 and later, with
 * nothing to hand over and nothing returned: R8's outline of that API-26 step, whose work is the
 * createNotificationChannel(VibrationHelper.createChannel(...)) call that follows it. It has no
 * work of its own.
 */
object ChecklistDetailAdapter {
    @JvmStatic
    fun createChannels() {
    }
}
