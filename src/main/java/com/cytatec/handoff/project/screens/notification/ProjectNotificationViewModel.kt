/*
 * Holds the notification screen's state as LiveData and, in a companion function, splits the
 * notifications stored in user preferences into visible and hidden lists. The split parses the
 * JSON string kept under pushToken with the app's Gson setup. It tests each entry against the
 * user's email when showing a project list, or against the user's role otherwise. Entries of type
 * admin_message are visible in both cases. The binder is reset at construction and disposed when
 * the view model is cleared.
 */
package com.cytatec.handoff.project.screens.notification

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.cytatec.handoff.models.NotificationWrapper
import com.cytatec.handoff.models.Notify
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.ticket.Ticket
import data.contracts.OplogListener
import data.contracts.UserPreferences
import app.di.AppComponents
import logging.Logger2
import app.notifications.ui.NotificationWrapperToken
import app.repository2.DatabaseRepository
import app.rx.ResponseUtils
import app.rx.RxBinder
import app.support.IdProvider
import app.support.ValueFormatter

class ProjectNotificationViewModel(
    val rxSchedulerProvider: AppComponents,
    val rxBinder: RxBinder,
    val handoffPref: UserPreferences,
    val oplogProcessor: OplogListener,
    analytics: Logger2,
    val dateUtils: ValueFormatter,
    val generalUtils: IdProvider,
    val projectRepository: DatabaseRepository
) : BaseViewModel(analytics) {

    val notifications = MutableLiveData<MutableList<Notify>>()
    val ticket = MutableLiveData<Ticket>()
    val title = MutableLiveData<String>()
    val subtitle = MutableLiveData<String>()
    val label = MutableLiveData<String>()
    val propertyIds = MutableLiveData<List<String?>?>()
    val dismissed = MutableLiveData<Unit>()
    val progress = MutableLiveData<Unit>()
    val refreshing = MutableLiveData<Unit>()
    val projectActivity = MutableLiveData<CouchbaseActivity>()
    val taskActivity = MutableLiveData<CouchbaseActivity>()
    val unitActivity = MutableLiveData<CouchbaseActivity>()
    val selectedActivity = MutableLiveData<CouchbaseActivity?>()
    val selectedNotify = MutableLiveData<Notify?>()

    /**
     * Both lists are filled only by filterNotifications, which appends and never clears them, so
     * repeated calls add the same entries again.
     */
    val visibleNotifications: ArrayList<Notify> = arrayListOf()
    val hiddenNotifications: ArrayList<Notify> = arrayListOf()
    var pendingCount = 0

    init {
        rxBinder.reset()
    }

    override fun onCleared() {
        rxBinder.dispose()
        super.onCleared()
    }

    override fun getScreenName(): String {
        return "NOTIFICATION_SCREEN"
    }

    companion object {
        // Sorts the stored notifications into those for the current property (or module) and the rest
        fun filterNotifications(notificationVM2: ProjectNotificationViewModel, isProjectList: Boolean) {
            with(notificationVM2) {
                val dataStr =
                    handoffPref.pushToken

                // An empty stored string skips parsing and leaves both lists unchanged.
                if (dataStr.isNotEmpty()) {
                    // The token type supplies the generic wrapper type to Gson, and a parse that
                    // yields null is skipped by the let below.
                    val notificationWrapper =
                        ResponseUtils.createGson()
                            .fromJson<NotificationWrapper>(dataStr, NotificationWrapperToken().type)

                    notificationWrapper?.let {
                        for (notify in it.notifyList) {
                            val visibles = visibleNotifications
                            val hidden = hiddenNotifications

                            // In the project-list case each entry is decided here, and continue
                            // skips the module test below.
                            if (isProjectList) {
                                if (notify.propertyId.equals(
                                        handoffPref.userEmail,
                                        ignoreCase = true
                                    ) ||
                                    notify.type.equals(
                                        "admin_message",
                                        ignoreCase = true
                                    )
                                ) {
                                    notify.isNew
                                    visibles.add(notify)
                                } else {
                                    notify.isNew
                                    hidden.add(notify)
                                }
                                continue
                            }

                            // Outside the project list, moduleId is compared with the user's role
                            // ignoring case, with admin messages again visible on any match or
                            // none.
                            if (notify.moduleId.equals(
                                    handoffPref.userRole,
                                    ignoreCase = true
                                ) ||
                                notify.type.equals(
                                    "admin_message",
                                    ignoreCase = true
                                )
                            ) {
                                notify.isNew
                                visibles.add(notify)
                            } else {
                                notify.isNew
                                hidden.add(notify)
                            }
                        }
                    }
                }
            }
        }
    }
}
