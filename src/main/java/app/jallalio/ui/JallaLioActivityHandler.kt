/*
 * Stores an emitted activity in the jallalio view model and derives its read-only, delegate and
 * snag-raising flags. It then asks the view model to load snag filters for that activity.
 */
package app.jallalio.ui

import app.evretro.activity.HashMapObjectTypeToken as UserActionMapTypeToken
import app.evretro.activity.HashMapStringTypeToken as UserDataTypeToken
import app.rx.ResponseUtils
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.project.screens.activity_details.jallalio.ProjectJallaLioViewModel
import io.reactivex.rxjava3.functions.Consumer

class JallaLioActivityHandler<T>(
    private val viewModel: ProjectJallaLioViewModel,
    private val editable: Boolean,
    private val hideRaise: Boolean,
) : Consumer<Any> {
    override fun accept(p0: Any) {
        p0 as CouchbaseActivity
        viewModel.activity = p0
        // The activity is read-only when its status is submitted (ignoring case) or when the
        // handler was built as not editable.
        viewModel.isReadOnly =
            viewModel.activity.activityStatus.equals("submitted", true) || !editable
        val userActionMapV2 =
            viewModel.activity.userActionMapV2.takeIf {
                it.contains(
                    viewModel.preference.getUserId(), true
                )
            }
        val map =
            userActionMapV2?.let {
                ResponseUtils.createGson()
                    .fromJson<HashMap<String, Any?>?>(it, UserActionMapTypeToken().type)
            }
        // This is the same two-step parse as the agenda routing: the user's entry is serialised
        // again and read as a string map.
        val userData =
            userActionMapV2?.let {
                ResponseUtils.createGson().fromJson<HashMap<String, String?>?>(
                    ResponseUtils.toJsonText(map?.get(viewModel.preference.getUserId())),
                    UserDataTypeToken().type
                )
            }
        // toString turns a missing user_type into the text "null", so missing data means the user
        // is not a delegate.
        viewModel.isDelegate =
            userData?.get("user_type").toString().equals("delegate", ignoreCase = true)
        // Raising snags needs the activity's own flag and all four local checks to pass.
        viewModel.canRaiseSnag.setValue(
            viewModel.activity.canRaiseSnag.toBoolean() &&
                    !viewModel.isReadOnly &&
                    !viewModel.isDelegate &&
                    editable &&
                    !hideRaise
        )
        // Runs last, so filters load for the activity just stored.
        ProjectJallaLioViewModel.loadSnagFilters(viewModel, viewModel.activity)
    }

}
