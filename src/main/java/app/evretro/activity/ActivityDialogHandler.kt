/*
 * Turns an asynchronous result into one of three UI reactions on the selection fragment, picked by
 * the kind fixed at construction: showing a message, showing a title, or opening a unit list
 * dialog. The type that result must have depends on kind, so a result of the wrong type fails at
 * the cast.
 */
package app.evretro.activity

import com.cytatec.handoff.models.cb.CouchbaseUnit
import app.callbacks.ViewCallbackRouter
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.evretro.ActivityTypeModel

class ActivityDialogHandler(
        val screen: ActivitySelectionFragment,
        val kind : Int
) : (Any?) -> Unit
{
    override fun invoke(result: Any?) {
        when(kind) {
            // Kind 0 expects a nullable string. An empty string shows nothing, and a null result
            // throws at the not-null assertion.
            0 -> {
                val msg = result as String?
                if (msg!!.isNotEmpty())
                    screen.navigationProvider.showMessage(msg)
            }
            1 -> {
                val activity = result as CouchbaseActivity
                screen.navigationProvider.showTitle(
                    screen.getString(R.string.inspection_start_alert_title, activity.currentUserName)
                )
            }
            else -> {
                // Any kind other than 0 or 1 expects a pair of a unit list and an activity type.
                // The same pair is handed on to the dialog's callback router.
                val data = result as Pair<*, *>
                val activityType = data.second as ActivityTypeModel
                screen.navigationProvider.showUnitListDialog(
                    screen.viewModel.selectedUnitId,
                    activityType.activityTitle,
                    data.first as List<CouchbaseUnit>,
                    ViewCallbackRouter(3, screen, data)
                )
            }
        }
    }
}
