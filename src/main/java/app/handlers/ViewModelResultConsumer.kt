/*
 * Routes a value emitted by an RxJava source, either a result or an error, to one of eleven
 * handlers chosen by kind, casting both value and payload to the types that branch expects. Error
 * branches pass the Throwable to the view model's handleError, and some also publish its message;
 * result branches store or forward the value. Kind 9 finishes a sign-in: it logs the remote config
 * values, writes the response into handoffPref, clears the session and sets default analytics
 * parameters from what was just stored. Any kind not listed, negative ones included, takes the
 * splash branch.
 */
package app.handlers

import io.reactivex.rxjava3.functions.Consumer
import com.cytatec.handoff.R
import com.cytatec.handoff.models.UserResponse
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.ticket.Ticket
import com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginViewModel
import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashViewModel
import com.cytatec.handoff.project.screens.activity_details.progress.ProjectProgressViewModel
import com.cytatec.handoff.project.screens.activity_details.jallalio.ProjectJallaLioViewModel
import com.cytatec.handoff.project.screens.checklist.ProjectChecklistViewModel
import com.cytatec.handoff.project.screens.notification.ProjectNotificationViewModel
import com.cytatec.handoff.project.screens.evretro.EvreTroInspectionViewModel
import com.cytatec.handoff.project.screens.evretro.create_unit.CreateUnitViewModel
import com.cytatec.handoff.project.screens.evretro.unit.UnitSelectionViewModel
import com.cytatec.handoff.project.screens.start_activity.ProjectStartActivityViewModel

// Delivers a result or error to one of several view models or a callback, chosen by [kind].
class ViewModelResultConsumer(val payload: Any, val kind: Int) :
    Consumer<Any?> {

    /**
     * value is nullable, but every branch casts it to a non-null type, so a null value throws, and
     * a kind that does not match its payload throws a cast exception the same way.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                val result = value as CouchbaseActivity
                @Suppress("UNCHECKED_CAST")
                val callback = payload as ((CouchbaseActivity) -> Unit)
                callback(result)
            }
            1 -> {
                val error = value as Throwable
                val vm = payload as ProjectProgressViewModel
                vm.handleError(error)
                error.message
                // error.message may be null, in which case null is posted.
                vm.errorMessage.postValue(error.message)
            }
            2 -> {
                val error = value as Throwable
                val vm = payload as ProjectJallaLioViewModel
                vm.handleError(error)
                vm.errorMessage.postValue(error.message)
            }
            3 -> {
                val error = value as Throwable
                val vm = payload as ProjectChecklistViewModel
                vm.handleError(error)
            }
            4 -> {
                val result = value as Ticket
                val vm = payload as ProjectNotificationViewModel
                vm.ticket.postValue(result)
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val result = value as List<Nothing>
                val vm = payload as EvreTroInspectionViewModel
                vm.formConfigs = result
            }
            6 -> {
                val error = value as Throwable
                val vm = payload as CreateUnitViewModel
                vm.handleError(error)
            }
            7 -> {
                val error = value as Throwable
                val vm = payload as UnitSelectionViewModel
                vm.handleError(error)
                vm.errorMessage.value = error.message
            }
            8 -> {
                val error = value as Throwable
                val vm = payload as ProjectStartActivityViewModel
                vm.handleError(error)
                vm.refreshFormState()
            }
            9 -> {
                // value must be a Pair whose second element is a Triple of (Boolean, Number,
                // Boolean). The first element is cast to UserResponse only on success, so a failed
                // login can carry a response of any type.
                val (response, payloadSelection) = value as Pair<*, *>
                val (loginSuccess, lastSyncTimestamp, isSyncEnabled) =
                    payloadSelection as Triple<*, *, *>
                val loginSuccessValue = loginSuccess as Boolean
                // Going through Number lets the timestamp arrive as an Int, Long or Double: 42 and
                // 42.0 both become 42L, and 42.9 is truncated to 42L.
                val lastSyncTimestampValue = (lastSyncTimestamp as Number).toLong()
                val isSyncEnabledValue = isSyncEnabled as Boolean
                val vm = payload as OnBoardingLoginViewModel

                // This is logged before the success check, so both outcomes are recorded; with
                // Triple(true, 42, false) the three params are "true", "42" and "false".
                vm.analytics.logEventWithParams(
                    "LOGIN_SCREEN",
                    "EVENT_FIREBASE_CONFIG_API_CALL",
                    mapOf(
                        "firebase_login_response" to loginSuccessValue.toString(),
                        "firebase_camera_config" to lastSyncTimestampValue.toString(),
                        "firebase_show_step_name_config" to isSyncEnabledValue.toString()
                    )
                )
                // isLoading is cleared on both paths, ahead of any preference writes.
                vm.isLoading.value = false

                if (loginSuccessValue) {
                    // This bare cast throws if the response is not a UserResponse; otherwise it
                    // smart-casts response for the rest of the branch.
                    response as UserResponse
                    response.user?.let { user ->
                        vm.handoffPref.setLocale(user.name)
                        vm.handoffPref.setUserId(user.id) // the user id its readers (permissions, action maps) read; appId holds the FCM token
                        vm.handoffPref.setAvatarUrl(user.email)
                        vm.handoffPref.setCurrencyCode(user.customerId)
                        vm.handoffPref.setCustomerLogo(user.customerLogo) // lastOpenedForm holds the unit-selection filters (UnitSelectionViewModel)
                        // This themeName is provisional: a non-null replicationDatabase below
                        // overwrites it.
                        vm.handoffPref.setThemeName(user.customerId)
                    }
                    response.sessionId?.let { vm.handoffPref.setAppVersion(it) }
                    // The replicator reads the Sync Gateway host as timeZone and the database as themeName;
                    // serverUrl is the portal refresh token (CachingAuthInterceptor).
                    response.websocketReplicationHost?.let { vm.handoffPref.setTimeZone(it) }
                    response.replicationDatabase?.let {
                        // removePrefix strips at most one leading slash: "/db" becomes "db",
                        // "//db" becomes "/db", and "db" is kept as is.
                        vm.handoffPref.setThemeName(it.removePrefix("/"))
                    }

                    val repository = vm.onBoardingRepository
                    // clearSession runs after the user and replication values are stored and
                    // before the tokens are written.
                    repository.clearSession()
                    response.authToken?.let {
                        vm.handoffPref.setOrganizationName(it) // the bearer token CachingAuthInterceptor sends; accountName is the selected project
                        // The current time is stored only when an auth token arrives, alongside
                        // that token.
                        vm.handoffPref.setRetryCount(vm.dateAndTimeUtils.getCurrentTime())
                    }
                    response.refreshToken?.let { vm.handoffPref.setServerUrl(it) } // renewed with as serverUrl (CachingAuthInterceptor)

                    vm.handoffPref.setDarkTheme(false) // signed in again: no session left to reclaim (the splash routes on !isDarkTheme)
                    vm.handoffPref.setLastSyncTimestamp(lastSyncTimestampValue)
                    vm.handoffPref.setSyncEnabled(isSyncEnabledValue)
                    vm.handoffPref.setNotificationsEnabled(false)
                    vm.handoffPref.setOfflineMode(false)

                    // The map is built after the writes above, so each getter reads the value just
                    // stored; UserName and UserID both come from getUserId.
                    vm.analytics.setDefaultParams(
                        mapOf(
                            "UserName" to vm.handoffPref.getUserId(),
                            "UserID" to vm.handoffPref.getUserId(),
                            "CustomerName" to vm.handoffPref.getRegion(),
                            "CustomerID" to vm.handoffPref.getCurrencyCode(),
                            "Email" to vm.handoffPref.getLastSyncDate(),
                            "AppVersion" to repository.getSessionId(),
                            "AppEnvironment" to repository.getBaseUrl()
                        )
                    )

                    vm.loadingState.value = Unit
                } else {
                    // On failure no preference is written; only the error text is set.
                    vm.generalError.value = vm.resourceProvider.getString(R.string.login_failed)
                }

                // The user property is set after either outcome.
                vm.analytics.setUserProperty("LOGIN_SCREEN", "APP_SIGN_IN_TIME_DELTA")
            }
            else -> {
                // This branch is reached for kind 10 and every unlisted value, and value must be a
                // Boolean.
                val success = value as Boolean
                val vm = payload as OnBoardingSplashViewModel
                if (success) {
                    // The session is cleared before routing to the next screen.
                    vm.repository.clearSession()
                    vm.routeNextScreen()
                } else {
                    vm.titleText.value = vm.resourceProvider.getString(R.string.login_failed)
                }
            }
        }
    }
}
