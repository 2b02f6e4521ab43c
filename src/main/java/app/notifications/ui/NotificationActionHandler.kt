/*
 * Handles taps on notification list items. An item click deletes the notification; an action click
 * logs it, clears its new flag and loads its activity or ticket. Both paths edit two copies of the
 * data. One is the NotificationWrapper stored as JSON in handoffPref.pushToken, which is parsed,
 * edited and written back. The other is the current tab's list, chosen by pendingCount (0 for
 * visibleNotifications, any other value for hiddenNotifications) and then republished through
 * notifications.
 */
package app.notifications.ui

import android.widget.Toast
import app.agenda.callbacks.ProjectEventConsumer
import app.rx.ResponseUtils
import app.rx.RxBindings
import com.cytatec.handoff.models.NotificationWrapper
import com.cytatec.handoff.models.Notify

class NotificationActionHandler(
    private val fragment: NotificationsFragment
) : NotificationsAdapter.ListItemActionListener {
    /**
     * The toast is shown before the lookup, whether or not any entry matches.
     */
    override fun onItemClick(notify: Notify) {
        Toast.makeText(fragment.requireActivity(), "Notification Removed", Toast.LENGTH_SHORT)
            .show()
        fragment.viewModel.apply {
            val notificationsString = handoffPref.pushToken

            // With an empty stored string only the on-screen list is edited.
            if (notificationsString.length > 0) {
                val projectNotify =
                    ResponseUtils.createGson()
                        .fromJson<NotificationWrapper>(
                            notificationsString,
                            object : com.google.gson.reflect.TypeToken<NotificationWrapper>() {}.type
                        )
                // Gson can return null, for example for the stored text null, and then the stored
                // copy is left alone.
                projectNotify?.run {
                    (notifyList as MutableList<Notify>).listIterator().apply {
                        while (hasNext()) {
                            val item = next()
                            if (item.id.equals(notify.id, true)) {
                                remove()
                            }
                        }
                    }
                    // The wrapper is serialized back to the same preference so the removal
                    // persists.
                    handoffPref.setPushToken(ResponseUtils.createGson().toJson(this))
                }
            }
            val notifications = notifications

            // Only the current tab's list is edited: pendingCount 0 picks visibleNotifications,
            // and 1 or more picks hiddenNotifications.
            when (pendingCount) {
                0 -> {
                    // The list is edited in place, then the same list object is assigned to
                    // notifications.value so observers get the result.
                    notifications.value = visibleNotifications.apply {
                        listIterator().apply {
                            while (hasNext()) {
                                if (next().id.equals(notify.id, true)) {
                                    remove()
                                }
                            }
                        }
                    }
                }

                else -> {
                    notifications.value = hiddenNotifications.apply {
                        listIterator().apply {
                            while (hasNext()) {
                                if (next().id.equals(notify.id, true)) {
                                    remove()
                                }
                            }
                        }
                    }
                }
            }


        }
    }

    /**
     * activityId wins over ticketId, so a notification with both loads only the activity, and one
     * with neither loads nothing.
     */
    override fun onActionClick(notify: Notify) {
        fragment.viewModel.run {
            // Holds one entry, the notification's toString under notification_details, which is
            // sent with the click event.
            val rscMapParam: MutableMap<String, String> =
                java.util.LinkedHashMap<String, String>()
            rscMapParam.put("notification_details", notify.toString())

            analytics.logEvent(
                "NOTIFICATION_SCREEN",
                "EVENT_CLICK_NOTIFICATION_ITEM",
                rscMapParam
            )

            // Already-read notifications skip this block, leaving storage and lists untouched.
            if (notify.isNew) {
                fragment.viewModel.apply {
                    val notificationsString = handoffPref.pushToken

                    if (notificationsString.length > 0) {
                        val projectNotify =
                            ResponseUtils.createGson()
                                .fromJson<NotificationWrapper>(
                                    notificationsString,
                                    object :
                                        com.google.gson.reflect.TypeToken<NotificationWrapper>() {}.type
                                )
                        if (projectNotify != null) {
                            // Here ids match with == (case-sensitive) and find stops at the first
                            // hit, so at most one entry loses its isNew flag.
                            projectNotify.notifyList.find {
                                it.id == notify.id
                            }?.run {
                                isNew = false
                            }
                            handoffPref.setPushToken(ResponseUtils.createGson().toJson(projectNotify))
                        }
                    }
                    val notifications = notifications
                    // The tab choice is the same as in onItemClick. The edited list is reassigned
                    // so observers see the cleared flag.
                    when (pendingCount) {
                        0 -> {
                            val visibles = visibleNotifications
                            visibles.find {
                                it.id == notify.id
                            }?.run {
                                isNew = false
                            }
                            notifications.value = visibles
                        }
                        else -> {
                            val hidden = hiddenNotifications
                            hidden.find {
                                it.id == notify.id
                            }?.run {
                                isNew = false
                            }
                            notifications.value = hidden
                        }
                    }
                }
            }

            if (notify.activityId.isNotEmpty()) {
                // Details are fetched only on tab 0. On other tabs only label (the property name) is set.
                when (pendingCount) {
                    0 -> {
                        // The fetch runs on the io scheduler and the success callback on the main
                        // one, where label and selectedActivity are set. rxBinder owns the
                        // subscription.
                        RxBindings.bindSingle(
                            projectRepository.getActivity(notify.activityId)
                                .subscribeOn(rxSchedulerProvider.io())
                                .observeOn(rxSchedulerProvider.getMain())
                                .doOnSuccess { wrapper ->
                                    label.value = notify.propertyName
                                    // label (the property name) is set before selectedActivity, so
                                    // its observer runs before the activity dialog opens.
                                    selectedActivity.value = wrapper
                                }
                                .doOnError(ProjectEventConsumer(this, 1)),
                            rxBinder
                        )
                    }
                    else -> label.value = notify.propertyName
                }
            } else if (notify.ticketId.isNotEmpty()) {
                // Ticket details go into ticket. Fetch failures are logged (ProjectEventConsumer 1).
                RxBindings.bindSingle(
                    projectRepository.observeUnit(notify.ticketId)
                        .subscribeOn(rxSchedulerProvider.io())
                        .observeOn(rxSchedulerProvider.getMain())
                        .doOnSuccess { wrapper ->
                            ticket.value = wrapper
                        }
                        .doOnError(ProjectEventConsumer(this, 1)),
                    rxBinder
                )
            }
        }
    }
}
