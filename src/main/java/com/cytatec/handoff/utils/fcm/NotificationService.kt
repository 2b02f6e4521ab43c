/*
 * Turns incoming push data messages into saved notification records and system notifications.
 * onMessageReceived reads every known key from the message data through findTrimmedValue and picks
 * a branch by the notification_type value. Most branches fill a Notify, hand it to
 * saveNotification, then to one of four show methods, and finally send a local broadcast.
 * saveNotification and showSnagCompleteGroup share one piece of state: a JSON list of Notify
 * records kept in handoffPref.pushToken, capped at the newest 50. Before posting, each show method
 * sets up its channel on Android O and later, and onNewToken writes each new token into
 * handoffPref.appId.
 */
package com.cytatec.handoff.utils.fcm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.editor.ChecklistDetailAdapter
import app.rx.ResponseUtils
import base.AppNavigator
import callbacks.VibrationHelper
import com.cytatec.handoff.R
import com.cytatec.handoff.models.NotificationWrapper
import com.cytatec.handoff.models.Notify
import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashActivity
import com.google.firebase.messaging.RemoteMessage
import data.contracts.UserPreferences
import java.util.UUID
import java.util.regex.Pattern
import javax.inject.Inject

class NotificationService : AppNavigator() {

    /**
     * Passed with channelId to VibrationHelper.createChannel as the channel's name on Android O
     * and later.
     */
    val appName = "HandOff"
    /**
     * Every builder in this class posts to this one channel id, so on Android O and later all
     * notifications here share that channel's settings.
     */
    val channelId = "fbt_channel_1"

    /**
     * This class reads and writes the injected store in three places: pushToken holds the saved
     * notification list as JSON, appId holds the messaging token, and userId is the value
     * getDisplayUserName compares against. Because it is lateinit, reading it before injection
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var handoffPref: UserPreferences

    // Looks up the value for the trimmed key; a blank key or a missing value gives ""
    fun findTrimmedValue(notifyKey: String, notification: Map<String, String>): String {
        // The predicate treats every character at or below a space, such as tab or newline, as
        // trimmable, so " title\n" looks up "title". A key made only of such characters returns ""
        // without any map lookup. Only the key is trimmed; the value comes back exactly as stored.
        if (notifyKey.trim { it <= ' ' }.isEmpty()) {
            return ""
        }
        return notification[notifyKey.trim { it <= ' ' }] ?: ""
    }

    fun stripHtmlTags(htmlString: String): String {
        // The non-greedy match removes each tag on its own, so "<b>Hi</b> there" becomes "Hi
        // there"; a greedy "<.*>" would have removed "Hi" as well. Since "." does not match line
        // breaks by default, a tag split across lines stays in place, and entities such as &amp;
        // are not decoded.
        return Pattern.compile("<.*?>").matcher(htmlString).replaceAll("")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Messages whose data map is empty are ignored outright, so a payload with only a
        // notification block produces no record, post or broadcast here.
        if (remoteMessage.data.isEmpty()) {
            return
        }

        // All handling sits in one try. Any exception, such as a JSON parse error in
        // saveNotification, skips the rest of that branch; a record may already have been saved
        // before the failing step.
        try {
            // An absent or empty notification_type skips every branch. Types are compared ignoring
            // case, and a type that matches none of the branches is ignored silently.
            val notificationType = findTrimmedValue("notification_type", remoteMessage.data)


            if (notificationType.isNotEmpty()) {
                val notify = Notify()

                // Every field is read once up front, whatever the type. A key the sender omitted
                // becomes "" and shows up as an empty piece of text; for example, a missing
                // activity_name gives " has been assigned to you".
                val unitName: String = findTrimmedValue("unit_title", remoteMessage.data)
                val unitId: String = findTrimmedValue("unit_id", remoteMessage.data)
                val activityId: String = findTrimmedValue("activity_id", remoteMessage.data)
                val activityName: String = findTrimmedValue("activity_name", remoteMessage.data)
                val propertyName: String = findTrimmedValue("property_name", remoteMessage.data)
                val propertyId: String = findTrimmedValue("property_id", remoteMessage.data)
                val title: String = findTrimmedValue("title", remoteMessage.data)
                val message: String = findTrimmedValue("message", remoteMessage.data)
                val priority: String = findTrimmedValue("priority", remoteMessage.data)
                val clearDb: String = findTrimmedValue("clearDB", remoteMessage.data)

                val commentValue = findTrimmedValue("comment", remoteMessage.data)
                // Only the comment value is stripped of HTML; title, message and every other field
                // are used as received.
                val comment = stripHtmlTags(commentValue)

                val moduleId = findTrimmedValue("moduleId", remoteMessage.data)
                val ticketTitle = findTrimmedValue("ticketTitle", remoteMessage.data)
                val status = findTrimmedValue("status", remoteMessage.data)
                val ticketId = findTrimmedValue("ticketId", remoteMessage.data)
                val createdAt = findTrimmedValue("createdAt", remoteMessage.data)
                val taskId = findTrimmedValue("taskId", remoteMessage.data)
                val taskName = findTrimmedValue("taskName", remoteMessage.data)
                val dueDate = findTrimmedValue("dueDate", remoteMessage.data)
                val oldPriority = findTrimmedValue("oldPriority", remoteMessage.data)
                val newPriority = findTrimmedValue("newPriority", remoteMessage.data)
                val oldDueDate = findTrimmedValue("oldDueDate", remoteMessage.data)
                val newDueDate = findTrimmedValue("newDueDate", remoteMessage.data)
                val commentedUserName = findTrimmedValue("commentedUserName", remoteMessage.data)
                val updatedField = findTrimmedValue("updatedField", remoteMessage.data)
                val updatedUserName = findTrimmedValue("updatedUserName", remoteMessage.data)


                // Each record-producing branch keeps the same order: fill Notify,
                // saveNotification, show, broadcast. Saving first matters for
                // showSnagCompleteGroup, which reads the stored list back, and it means the
                // broadcast goes out only after the record has been written.
                if (notificationType.equals("legacy_activity_assigned", ignoreCase = true)) {
                    notify.type = notificationType
                    notify.isNew = true
                    notify.unitName = unitName
                    notify.propertyName = propertyName
                    notify.propertyId = propertyId
                    // The timestamp is the device clock at receipt, not a value taken from the
                    // message.
                    notify.timestamp = System.currentTimeMillis()
                    notify.description = "$activityName has been assigned to you"
                    notify.activityName = activityName
                    notify.activityId = activityId
                    // A fresh random id for each record, so two identical messages are stored as
                    // two separate entries.
                    notify.id = UUID.randomUUID().toString()
                    notify.unitId = unitId
                    // Makes showActivityNotification attach a tap action that opens
                    // OnBoardingSplashActivity with the unit name, activity id and completion flag
                    // as extras.
                    notify.isPendingIntentRequired = true
                    // Add Notify Object to List
                    saveNotification(notify)

                    showActivityNotification(notify)

                    // "NOTIFICATION_LISTENER" is delivered only inside this app's process through
                    // LocalBroadcastManager. Every branch that saves a record sends it, while
                    // password_changed uses a different action.
                    LocalBroadcastManager.getInstance(this@NotificationService).sendBroadcast(Intent("NOTIFICATION_LISTENER"))


                } else if (notificationType.equals("snag_work_complete_updated", ignoreCase = true)) {
                    // These snag keys are read only in this branch. It sets no description and no
                    // isPendingIntentRequired, because showSnagCompleteGroup builds its own text
                    // from snagTitle and workComplete and sets no content intent.
                    val snagId: String = findTrimmedValue("snag_id", remoteMessage.data)
                    val snagTitle: String = findTrimmedValue("snag_title", remoteMessage.data)
                    val workComplete: String = findTrimmedValue("work_complete", remoteMessage.data)
                    val userId: String = findTrimmedValue("user_id", remoteMessage.data)
                    val userName: String = findTrimmedValue("user_name", remoteMessage.data)
                    notify.isNew = true
                    notify.type = notificationType
                    notify.unitName = unitName
                    notify.unitId = unitId
                    notify.propertyName = propertyName
                    notify.propertyId = propertyId
                    notify.timestamp = System.currentTimeMillis()
                    notify.snagId = snagId
                    notify.snagTitle = snagTitle
                    notify.workComplete = workComplete
                    notify.activityName = activityName
                    notify.activityId = activityId
                    notify.id = UUID.randomUUID().toString()
                    notify.userId = userId
                    notify.userName = userName

                    // Must run before showSnagCompleteGroup, which rebuilds its input from the
                    // stored list and posts nothing if that list comes back empty.
                    saveNotification(notify)

                    showSnagCompleteGroup(notify)

                    LocalBroadcastManager.getInstance(this@NotificationService).sendBroadcast(Intent("NOTIFICATION_LISTENER"))

                } else if (notificationType.equals("activity_started", ignoreCase = true)) {
                    val userId: String = findTrimmedValue("user_id", remoteMessage.data)
                    val userName: String = findTrimmedValue("user_name", remoteMessage.data)

                    notify.isNew = true
                    notify.type = notificationType
                    notify.unitName = unitName
                    notify.unitId = unitId
                    notify.propertyName = propertyName
                    notify.propertyId = propertyId
                    notify.timestamp = System.currentTimeMillis()
                    notify.activityName = activityName
                    notify.activityId = activityId
                    // Example: unit "A1", activity "Paint" and user name "user1" give "A1 - Paint
                    // has started by user1". The raw user name is used here, not
                    // getDisplayUserName.
                    notify.description = "$unitName - $activityName has started by $userName"
                    notify.id = UUID.randomUUID().toString()
                    notify.userId = userId
                    notify.userName = userName
                    notify.isPendingIntentRequired = true
                    saveNotification(notify)

                    showActivityNotification(notify)

                    LocalBroadcastManager.getInstance(this@NotificationService).sendBroadcast(Intent("NOTIFICATION_LISTENER"))

                } else if (notificationType.equals("activity_completed", ignoreCase = true)) {

                    notify.type = notificationType
                    notify.isNew = true
                    notify.unitName = unitName
                    notify.propertyName = propertyName
                    notify.propertyId = propertyId
                    notify.timestamp = System.currentTimeMillis()
                    notify.description = "$activityName is completed"
                    notify.activityName = activityName
                    notify.activityId = activityId
                    notify.id = UUID.randomUUID().toString()
                    notify.unitId = unitId
                    // Set only in this branch. showActivityNotification passes it as the
                    // notify_activity_complete extra, and the other activity branches leave it at
                    // Notify's default.
                    notify.isActivityComplete = true
                    notify.isPendingIntentRequired = true

                    saveNotification(notify)

                    showActivityNotification(notify)

                    LocalBroadcastManager.getInstance(this@NotificationService).sendBroadcast(Intent("NOTIFICATION_LISTENER"))

                } else if (notificationType.equals("password_changed", ignoreCase = true)) {

                    // No Notify is saved and no system notification is posted for this type; only
                    // two preferences change, and a separate broadcast action is sent.
                    handoffPref.isNotificationsEnabled = true
                    // toBoolean returns true only for "true" in any letter case, so a missing
                    // clearDB (""), "1" or "yes" all store false.
                    handoffPref.isOfflineMode = clearDb.toBoolean()

                    LocalBroadcastManager.getInstance(this@NotificationService).sendBroadcast(Intent("password_change_listener"))

                } else if (notificationType.equals("activity_rejected", ignoreCase = true)) {

                    notify.type = notificationType
                    notify.isNew = true
                    notify.unitName = unitName
                    notify.propertyName = propertyName
                    notify.propertyId = propertyId
                    notify.timestamp = System.currentTimeMillis()
                    notify.description = "$activityName is rejected"
                    notify.activityName = activityName
                    notify.activityId = activityId
                    notify.id = UUID.randomUUID().toString()
                    notify.isPendingIntentRequired = true
                    notify.unitId = unitId
                    saveNotification(notify)

                    showActivityNotification(notify)

                    LocalBroadcastManager.getInstance(this@NotificationService).sendBroadcast(Intent("NOTIFICATION_LISTENER"))

                } else if (notificationType.equals("admin_message", ignoreCase = true)) {

                    // Admin records carry their own title, message and priority and none of the
                    // unit or activity fields. showAdminMessage posts them with title and message
                    // only.
                    notify.type = notificationType
                    notify.isNew = true
                    notify.message = message
                    notify.title = title
                    notify.priority = priority
                    notify.timestamp = System.currentTimeMillis()

                    notify.id = UUID.randomUUID().toString()

                    saveNotification(notify)

                    showAdminMessage(notify)

                    LocalBroadcastManager.getInstance(this@NotificationService).sendBroadcast(Intent("NOTIFICATION_LISTENER"))

                } else if (notificationType.equals("comment_added", ignoreCase = true)) {

                    val userName = findTrimmedValue("userName", remoteMessage.data)

                    notify.type = notificationType
                    notify.isNew = true
                    notify.timestamp = System.currentTimeMillis()
                    // Uses the HTML-stripped comment. For example, commentedUserName "user1" and
                    // comment "<p>Done</p>" give the description "user1 commented: Done" and the
                    // posted text "user1:Done".
                    notify.description = "$commentedUserName commented: $comment"
                    notify.id = UUID.randomUUID().toString()
                    notify.isPendingIntentRequired = true

                    // In this branch userName holds the commenter's name from commentedUserName,
                    // not the "userName" key that the other ticket-style branches store.
                    notify.userName = commentedUserName
                    notify.comment = comment
                    notify.ticketTitle = ticketTitle
                    notify.status = status
                    notify.ticketId = ticketId
                    notify.createdAt = createdAt

                    // Every ticket-style branch below copies this same block of ticket and task
                    // fields. A record therefore carries all of them whatever its type, with ""
                    // for any the sender left out.
                    notify.taskId = taskId
                    notify.taskName = taskName
                    notify.dueDate = dueDate
                    notify.oldPriority = oldPriority
                    notify.newPriority = newPriority
                    notify.oldDueDate = oldDueDate
                    notify.newDueDate = newDueDate
                    notify.moduleId = moduleId

                    saveNotification(notify)

                    showTicketNotification(ticketTitle, "$commentedUserName:$comment", ticketId)

                    LocalBroadcastManager.getInstance(this@NotificationService).sendBroadcast(Intent("NOTIFICATION_LISTENER"))

                } else if (notificationType.equals("task_assigned", ignoreCase = true)) {
                    val userName = findTrimmedValue("userName", remoteMessage.data)

                    notify.type = notificationType
                    notify.isNew = true
                    notify.timestamp = System.currentTimeMillis()
                    // The stored description keeps the raw userName, while the posted text goes
                    // through getDisplayUserName. If userName equals handoffPref.userId, say "u7",
                    // the description reads "Fix door is assigned to u7" but the notification says
                    // "Fix door is assigned to me".
                    notify.description = "$taskName is assigned to $userName"
                    notify.id = UUID.randomUUID().toString()
                    notify.isPendingIntentRequired = true

                    notify.userName = userName
                    notify.comment = comment
                    notify.ticketTitle = ticketTitle
                    notify.status = status
                    notify.ticketId = ticketId
                    notify.createdAt = createdAt

                    notify.taskId = taskId
                    notify.taskName = taskName
                    notify.dueDate = dueDate
                    notify.oldPriority = oldPriority
                    notify.newPriority = newPriority
                    notify.oldDueDate = oldDueDate
                    notify.newDueDate = newDueDate
                    notify.moduleId = moduleId


                    saveNotification(notify)

                    showTicketNotification(ticketTitle, "$taskName is assigned to ${getDisplayUserName(userName)}", ticketId)

                    LocalBroadcastManager.getInstance(this@NotificationService).sendBroadcast(Intent("NOTIFICATION_LISTENER"))
                } else if (notificationType.equals("due_date_changed", ignoreCase = true)) {
                    val userName = findTrimmedValue("userName", remoteMessage.data)

                    notify.type = notificationType
                    notify.isNew = true
                    notify.timestamp = System.currentTimeMillis()
                    // The description includes ticketTitle. The posted text below leaves the title
                    // out, since it already appears as the notification's title.
                    notify.description = "Due date for $ticketTitle changed to $newDueDate by $userName"
                    notify.id = UUID.randomUUID().toString()
                    notify.isPendingIntentRequired = true

                    notify.userName = userName
                    notify.comment = comment
                    notify.ticketTitle = ticketTitle
                    notify.status = status
                    notify.ticketId = ticketId
                    notify.createdAt = createdAt

                    notify.taskId = taskId
                    notify.taskName = taskName
                    notify.dueDate = dueDate
                    notify.oldPriority = oldPriority
                    notify.newPriority = newPriority
                    notify.oldDueDate = oldDueDate
                    notify.newDueDate = newDueDate
                    notify.moduleId = moduleId

                    saveNotification(notify)
                    showTicketNotification(ticketTitle, "Due date changed to $newDueDate by ${getDisplayUserName(userName)}", ticketId)
                    LocalBroadcastManager.getInstance(this@NotificationService).sendBroadcast(Intent("NOTIFICATION_LISTENER"))
                } else if (notificationType.equals("core_field_changed", ignoreCase = true)) {
                    val userName = findTrimmedValue("userName", remoteMessage.data)

                    notify.type = notificationType
                    notify.isNew = true
                    notify.timestamp = System.currentTimeMillis()
                    // The shown name comes from updatedUserName, while notify.userName below is
                    // set from the separate userName key, so the two can differ.
                    notify.description = "$updatedField changed by ${getDisplayUserName(updatedUserName)}"
                    notify.id = UUID.randomUUID().toString()
                    notify.isPendingIntentRequired = true

                    notify.userName = userName
                    notify.comment = comment
                    notify.ticketTitle = ticketTitle
                    notify.status = status
                    notify.ticketId = ticketId
                    notify.createdAt = createdAt

                    notify.taskId = taskId
                    notify.taskName = taskName
                    notify.dueDate = dueDate
                    notify.oldPriority = oldPriority
                    notify.newPriority = newPriority
                    notify.oldDueDate = oldDueDate
                    notify.newDueDate = newDueDate
                    notify.moduleId = moduleId

                    saveNotification(notify)
                    showTicketNotification(ticketTitle, "$updatedField changed by ${getDisplayUserName(updatedUserName)}", ticketId)
                    LocalBroadcastManager.getInstance(this@NotificationService).sendBroadcast(Intent("NOTIFICATION_LISTENER"))
                } else if (notificationType.equals("priority_changed", ignoreCase = true)) {
                    val userName = findTrimmedValue("userName", remoteMessage.data)

                    notify.type = notificationType
                    notify.isNew = true
                    notify.timestamp = System.currentTimeMillis()
                    // Example: ticketTitle "Leak", newPriority "High" and userName "user1" give
                    // "Priority for Leak changed to High by user1". The posted text uses the
                    // display name instead.
                    notify.description = "Priority for $ticketTitle changed to $newPriority by $userName"
                    notify.id = UUID.randomUUID().toString()
                    notify.isPendingIntentRequired = true

                    notify.userName = userName
                    notify.comment = comment
                    notify.ticketTitle = ticketTitle
                    notify.status = status
                    notify.ticketId = ticketId
                    notify.createdAt = createdAt

                    notify.taskId = taskId
                    notify.taskName = taskName
                    notify.dueDate = dueDate
                    notify.oldPriority = oldPriority
                    notify.newPriority = newPriority
                    notify.oldDueDate = oldDueDate
                    notify.newDueDate = newDueDate
                    notify.moduleId = moduleId

                    saveNotification(notify)
                    showTicketNotification(ticketTitle, "Priority changed to $newPriority by ${getDisplayUserName(userName)}", ticketId)
                    LocalBroadcastManager.getInstance(this@NotificationService).sendBroadcast(Intent("NOTIFICATION_LISTENER"))
                } else if (notificationType.equals("due_date_crossed", ignoreCase = true)) {
                    val userName = findTrimmedValue("userName", remoteMessage.data)

                    notify.type = notificationType
                    notify.isNew = true
                    notify.timestamp = System.currentTimeMillis()
                    // The description names the ticket title, whereas the posted text names
                    // dueDate. For example, dueDate "D" gives "Due date D Crossed."
                    notify.description = "Due date for $ticketTitle Crossed."
                    notify.id = UUID.randomUUID().toString()
                    notify.isPendingIntentRequired = true

                    notify.userName = userName
                    notify.comment = comment
                    notify.ticketTitle = ticketTitle
                    notify.status = status
                    notify.ticketId = ticketId
                    notify.createdAt = createdAt

                    notify.taskId = taskId
                    notify.taskName = taskName
                    notify.dueDate = dueDate
                    notify.oldPriority = oldPriority
                    notify.newPriority = newPriority
                    notify.oldDueDate = oldDueDate
                    notify.newDueDate = newDueDate
                    notify.moduleId = moduleId

                    saveNotification(notify)
                    showTicketNotification(ticketTitle, "Due date $dueDate Crossed.", ticketId)
                    LocalBroadcastManager.getInstance(this@NotificationService).sendBroadcast(Intent("NOTIFICATION_LISTENER"))
                } else if (notificationType.equals("task_pending", ignoreCase = true)) {
                    val userName = findTrimmedValue("userName", remoteMessage.data)

                    notify.type = notificationType
                    notify.isNew = true
                    notify.timestamp = System.currentTimeMillis()
                    // The description joins taskName and ticketTitle. The posted text instead
                    // names the user through getDisplayUserName, so it reads "... pending with me"
                    // when userName equals the stored userId.
                    notify.description = "$taskName for $ticketTitle is currently pending"
                    notify.id = UUID.randomUUID().toString()
                    notify.isPendingIntentRequired = true

                    notify.userName = userName
                    notify.comment = comment
                    notify.ticketTitle = ticketTitle
                    notify.status = status
                    notify.ticketId = ticketId
                    notify.createdAt = createdAt

                    notify.taskId = taskId
                    notify.taskName = taskName
                    notify.dueDate = dueDate
                    notify.oldPriority = oldPriority
                    notify.newPriority = newPriority
                    notify.oldDueDate = oldDueDate
                    notify.newDueDate = newDueDate
                    notify.moduleId = moduleId

                    saveNotification(notify)
                    showTicketNotification(ticketTitle, "$taskName is currently pending with ${getDisplayUserName(userName)}", ticketId)
                    LocalBroadcastManager.getInstance(this@NotificationService).sendBroadcast(Intent("NOTIFICATION_LISTENER"))
                }
            }
        } catch (e: Exception) {
            // The failure is only printed; the message is not retried or stored.
            e.printStackTrace()
        }


    }

    /**
     * Called whenever a new messaging token is issued; the latest one overwrites the previous
     * value.
     */
    override fun onNewToken(token: String) {
        // Kept where the FCM token is read (appId); userEmail is the selected property's slot.
        handoffPref.appId = token
    }

    fun getDisplayUserName(userName: String): String {

        // The comparison ignores case. With a stored userId "ABC12", the input "abc12" gives "me",
        // and any other value is returned unchanged.
        return if (userName.equals(handoffPref.userId, true)) {
            "me"
        } else {
            userName
        }
    }

    /**
     * Keeps the record list as JSON in handoffPref.pushToken, oldest first with the newest
     * appended last. An empty stored string starts a fresh NotificationWrapper; otherwise the
     * existing JSON is parsed, the record is appended, the list is trimmed, and the whole list is
     * written back.
     */
    fun saveNotification(notify: Notify) {

        val notifyString: String = handoffPref.pushToken
        val jsonString: String

        if (notifyString.isEmpty()) {
            // Create a new wrapper if list is empty
            val notificationWrapper = NotificationWrapper()
            notificationWrapper.notifyList += notify
            jsonString = ResponseUtils.createGson().toJson(notificationWrapper)
        } else {
            // Update the existing list
            val notificationWrapper = ResponseUtils.createGson().fromJson(notifyString, NotificationWrapper::class.java)
            notificationWrapper.notifyList += notify

            // Keeps only the newest 50 entries. With 51 entries, subList(1, 51) drops the single
            // oldest one. The check runs only when an existing list was loaded; a fresh wrapper
            // holds just one record.
            if (notificationWrapper.notifyList.size > 50) {
                notificationWrapper.notifyList =
                    notificationWrapper.notifyList.subList(notificationWrapper.notifyList.size - 50, notificationWrapper.notifyList.size)
            }

            jsonString = ResponseUtils.createGson().toJson(notificationWrapper)
        }
        handoffPref.pushToken = jsonString
    }

    /**
     * Reads the stored list back, which already holds the new record because saveNotification runs
     * first. It then posts one child notification plus one group summary, both keyed by the
     * record's activityId.
     */
    fun showSnagCompleteGroup(notify: Notify) {
        val notifyList = ArrayList<Notify>()
        val notifyString = handoffPref.pushToken
        if (notifyString.isNotEmpty()) {
            // Parsed with NotificationWrapperTypeToken's type. A null result leaves notifyList
            // empty, just as an empty stored string does.
            val notificationWrapper: NotificationWrapper? = ResponseUtils.createGson().fromJson(notifyString, NotificationWrapperTypeToken().type)
            if (notificationWrapper != null) {
                for (notify in notificationWrapper.notifyList) {
                    notifyList.add(notify)
                }
            }
        }

        // With nothing stored, neither the child notification nor the summary is posted.
        if (notifyList.isEmpty()) return

        val groupedData = HashMap<String?, ArrayList<Notify>>()

        for (notification in notifyList) {
            if (notification.type.equals("snag_work_complete_updated", ignoreCase = true) && notification.isNew) {
                val key = notification.activityId
                if (groupedData.containsKey(key)) {
                    groupedData[key]?.add(notification)
                } else {
                        val newList = ArrayList<Notify>()
                        newList.add(notification)
                        groupedData[key] = newList

                }
            }
        }

        // The title joins unit and activity names, for example "A1 | Paint". workComplete shows
        // "YES" only when it equals "true" in any letter case, otherwise "NO". setGroup with the
        // activityId bundles this notification under the summary.
        val n = NotificationCompat.Builder(applicationContext, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle("${notify.unitName} | ${notify.activityName}")
            .setStyle(NotificationCompat.BigTextStyle()
                .bigText("Work Complete marked as ${if (notify.workComplete.toBoolean()) "YES" else "NO"} \n for snag: ${notify.snagTitle}"))
            .setGroup(notify.activityId)
            .build()

        // Group summary shown for all snag updates of the same activity
        val summary = NotificationCompat.Builder(applicationContext, channelId)
            .setContentText(notify.unitName)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setStyle(NotificationCompat.InboxStyle()
                .addLine(notify.snagTitle)
                .setSummaryText(notify.activityName))
            .setGroup(notify.activityId)
            .setGroupSummary(true)
            .build()

        // Channel set-up runs before every post on Android O and later. Re-creating an existing
        // channel id does not change the importance the channel already has.
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChecklistDetailAdapter.createChannels()
            notificationManager.createNotificationChannel(VibrationHelper.createChannel(channelId, appName))
        }
        // The child gets a random id, so each update adds a new notification. The summary's id is
        // activityId.hashCode(), so each later update for the same activity replaces it, and its
        // single inbox line shows only the newest snagTitle. For example, two updates for activity
        // "a1" leave two children and one summary.
        notificationManager.notify(UUID.randomUUID().toString().hashCode(),n)
        notificationManager.notify(notify.activityId.hashCode(), summary)
    }

    fun showAdminMessage(notify: Notify) {
        // A random UUID's hash, so each admin message posts under its own id and does not replace
        // an earlier one. Two different UUIDs can hash to the same value, but rarely.
        val uniqueInt = UUID.randomUUID().toString().hashCode()
        val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // No content intent is set, so tapping this notification opens nothing; the priority
        // stored on the record is not passed to the builder.
        val builder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(notify.title)
            .setContentText(notify.message)
            .setAutoCancel(true)
            .setSound(alarmSound)

            .setStyle(NotificationCompat.BigTextStyle().bigText(notify.message))

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChecklistDetailAdapter.createChannels()
            notificationManager.createNotificationChannel(VibrationHelper.createChannel(channelId, appName))
        }
        notificationManager.notify(uniqueInt, builder.build())
    }

    /**
     * Posts a notification titled with the unit name and with the description as its text. When
     * isPendingIntentRequired is set, tapping it starts OnBoardingSplashActivity in a new, cleared
     * task, carrying the unit name, activity id and completion flag as extras.
     */
    fun showActivityNotification(notify: Notify) {
        // Used both as the notification id and as the PendingIntent request code. Each post
        // therefore gets its own PendingIntent, and a later notification does not overwrite an
        // earlier one's extras.
        val uniqueInt = UUID.randomUUID().toString().hashCode()
        var resultPendingIntent: PendingIntent? = null
        if (notify.isPendingIntentRequired) {
            val resultIntent = Intent(this, OnBoardingSplashActivity::class.java)
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            resultIntent.putExtra("notify_unit_name", notify.unitName)
            resultIntent.putExtra("notify_activity_id", notify.activityId)
            resultIntent.putExtra("notify_activity_complete", notify.isActivityComplete)
            // From Android S onward an explicit mutability flag is required, so FLAG_MUTABLE is
            // used there. Older versions use FLAG_UPDATE_CURRENT, which with a unique request code
            // simply creates a new PendingIntent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                resultPendingIntent = PendingIntent.getActivity(this, uniqueInt, resultIntent, PendingIntent.FLAG_MUTABLE)
            } else {
                resultPendingIntent = PendingIntent.getActivity(this, uniqueInt, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            }
        }
        val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // PRIORITY_MAX and setSound decide behaviour only before Android O; from O onward the
        // channel's importance and sound govern.
        val builder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(notify.unitName)
            .setContentText(notify.description)
            .setAutoCancel(true)
            .setSound(alarmSound)
            .setContentIntent(resultPendingIntent)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setStyle(NotificationCompat.BigTextStyle().bigText(notify.description))

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChecklistDetailAdapter.createChannels()
            notificationManager.createNotificationChannel(VibrationHelper.createChannel(channelId, appName))
        }
        notificationManager.notify(uniqueInt, builder.build())
    }

    /**
     * Works like showActivityNotification but always attaches a tap action, carrying only ticketId
     * as the notify_ticket_id extra. onMessageReceived builds the title and text before passing
     * them in.
     */
    fun showTicketNotification(title: String, description: String, ticketId: String) {
        val uniqueInt = UUID.randomUUID().toString().hashCode()
        var resultPendingIntent: PendingIntent? = null
        val resultIntent = Intent(this, OnBoardingSplashActivity::class.java)
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        resultIntent.putExtra("notify_ticket_id", ticketId)
        // The same version split as in showActivityNotification, with uniqueInt keeping each
        // ticket's PendingIntent and extras separate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            resultPendingIntent = PendingIntent.getActivity(this, uniqueInt, resultIntent, PendingIntent.FLAG_MUTABLE)
        } else {
            resultPendingIntent = PendingIntent.getActivity(this, uniqueInt, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val builder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(description)
            .setAutoCancel(true)
            .setSound(alarmSound)
            .setContentIntent(resultPendingIntent)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setStyle(NotificationCompat.BigTextStyle().bigText(description))
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChecklistDetailAdapter.createChannels()
            notificationManager.createNotificationChannel(VibrationHelper.createChannel(channelId, appName))
        }
        notificationManager.notify(uniqueInt, builder.build())
    }
}
