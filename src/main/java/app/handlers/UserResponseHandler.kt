/*
 * Rx consumer for a user response. Kind 0 copies the user's fields and optional session values
 * into handoffPref and starts pending sync. Any other kind logs the item as a Throwable. A
 * response with a null user changes nothing.
 */
package app.handlers

import com.cytatec.handoff.models.UserResponse
import com.cytatec.handoff.project.screens.ProjectViewModel
import io.reactivex.rxjava3.functions.Consumer

class UserResponseHandler(
    val viewModel: ProjectViewModel, val kind: Int
) : Consumer<Any> {

    override fun accept(data: Any) {
        when(kind) {
            0 -> {
                val result = data as UserResponse
                val user = result.user
                if (user != null) {
                    with(viewModel.handoffPref) {
                        setLocale(user.name)

                        setUserId(user.id) // as at login (ViewModelResultConsumer kind 9)

                        setAvatarUrl(user.email)

                        setCurrencyCode(user.customerId)
                        // setThemeName is written twice, and a non-null replicationDatabase below
                        // overwrites this customerId value.
                        setThemeName(user.customerId)

                        result.sessionId?.let {
                            setAppVersion(it)
                        }

                        result.websocketReplicationHost?.let {
                            setTimeZone(it)
                        }
                        var replicationDatabase = result.replicationDatabase
                        if (replicationDatabase != null) {
                            // drops a leading '/'
                            val withSlash = if (replicationDatabase.startsWith('/')) replicationDatabase else null
                            // Only one slash goes: "/db" becomes "db", "//db" becomes "/db", and
                            // "db" is stored unchanged.
                            if (withSlash != null) {
                                replicationDatabase = withSlash.substring(1)
                            }
                            setThemeName(replicationDatabase)
                        }

                        // Pending sync starts only after every preference above is written.
                        viewModel.syncPendingData()
                    }

                    viewModel.notificationsLoaded = false
                }

            }
            else -> {
                viewModel.logError(data as Throwable)
            }
        }

    }

}
