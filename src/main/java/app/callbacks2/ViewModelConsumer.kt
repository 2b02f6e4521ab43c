/*
 * Passes a stream result or error to one of several view models. Each kind decides both how the
 * incoming value is cast and which view model type the held BaseViewModel is cast to, so a kind
 * paired with the wrong view model or value throws ClassCastException. Most kinds set or post a
 * single live value or hand a throwable to the view model's error handling. Kind 2 carries the
 * logic: it uses the loaded activity and the current user's entries in the action maps to choose
 * which navigation or toolbar event the grouped-activity screen receives.
 */
package app.callbacks2

import app.rx.ResponseUtils
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import agenda.group.view.ObjectMapTypeRef
import agenda.group.view.StringMapTypeRef
import app.reactive.disposables.SubscriptionHandle
import app.reactive.functions.ResultConsumer
import app.utils.gson
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.FormConfigData
import com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginViewModel
import com.cytatec.handoff.project.screens.activity_details.ProjectActivityDetailsViewModel
import com.cytatec.handoff.project.screens.activity_details.progress.ProjectProgressViewModel
import com.cytatec.handoff.project.screens.agenda.group.ProjectGroupedActivityViewModel
import com.cytatec.handoff.project.screens.form.FormViewModel
import com.cytatec.handoff.project.screens.notification.ProjectNotificationViewModel
import com.cytatec.handoff.project.screens.evretro.create_unit.CreateUnitViewModel
import com.cytatec.handoff.project.screens.evretro.selection.ActivitySelectionViewModel
import com.cytatec.handoff.project.screens.evretro.unit.UnitSelectionViewModel
import com.cytatec.handoff.project.screens.start_activity.ProjectStartActivityViewModel
import java.util.Locale

class ViewModelConsumer(val viewModel: BaseViewModel, val kind: Int) : ResultConsumer<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> (t as Throwable).run { (viewModel as ProjectActivityDetailsViewModel).errorMessage.postValue(message) }
            // The activity is stored before updateProgress runs, and its progress track is passed
            // in.
            1 -> (t as CouchbaseActivity).run { (viewModel as ProjectProgressViewModel).apply { activity = this@run; updateProgress(this@run.progressTrack) } }
            2 -> {
                val activity = t as CouchbaseActivity
                val model = viewModel as ProjectGroupedActivityViewModel
                val userId = model.handoffPref.userId
                // The V2 map is parsed only when its raw text contains the user id, ignoring case;
                // otherwise actionMapV2 is null and the user is not treated as a delegate.
                val actionMapV2: String? = activity.userActionMapV2.takeIf { it.contains(userId, true) }
                // The current user's V2 action entry tells whether they act as a delegate
                val map = actionMapV2?.let { gson().fromJson<HashMap<*, *>?>(it, ObjectMapTypeRef().type) }
                // The user's entry is turned back into JSON and parsed again as a string map so
                // that user_type can be read. For example, {"u1":{"user_type":"Delegate"}} for
                // user u1 gives a map holding user_type.
                val value = map?.let { gson().fromJson<HashMap<*, *>?>(ResponseUtils.toJsonText(it[userId]), StringMapTypeRef().type) }
                // This is true only when user_type equals "delegate", ignoring case; a missing
                // user_type gives null, which compares false.
                val contentEquals = if (value != null) (value["user_type"] as String?).equals("delegate", true) else false
                val preference = model.handoffPref
                // When the activity has no current user and a delegate also has an entry in the V3
                // map, the screen finishes instead of routing.
                if (activity.currentUserId.isEmpty() && contentEquals && activity.userActionMapV3 != null && activity.userActionMapV3!!.containsKey(preference.userId)) {
                    model.finishEvent.value = Unit
                } else {
                    // The user may act when nobody holds the activity, when they hold it, or when
                    // they are a delegate. For example, if currentUserId is "u2" and user "u1" is
                    // not a delegate, the activity goes to openActivityEvent.
                    if (activity.currentUserId.isEmpty() || activity.currentUserId == preference.userId || contentEquals) {
                        // A missing V3 entry or action gives an empty string, which matches none
                        // of the action tests.
                        val action = activity.userActionMapV3?.get(preference.userId)?.action ?: ""
                        // Inspection on multi-check submits; Jallalio or Verification on multi-fix
                        // or multi-ver opens details; the crossed pairings only update the
                        // toolbar. An empty action falls to the start check.
                        when {
                            (action.contains("Inspection", true) and activity.currentActionMap.equals("multi-check", true)) -> model.submitActivityEvent.value = activity
                            ((action.contains("Jallalio", true) or action.contains("Verification", true)) and (activity.currentActionMap.equals("multi-fix", true) || activity.currentActionMap.equals("multi-ver", true))) -> model.detailActivityEvent.value = activity
                            ((action.contains("Inspection", true) and (activity.currentActionMap.equals("multi-fix", true) || activity.currentActionMap.equals("multi-ver", true))) || ((action.contains("Jallalio", true) || action.contains("Verification", true)) and activity.currentActionMap.equals("multi-check", true))) -> model.toolbarEvent.value = Unit
                            else -> {
                                // The start check selects the activity only when there is a start
                                // config with an action that does not contain "hidden" and no
                                // progress history yet; otherwise nothing fires.
                                if (activity.progressTrack != null && activity.progressTrack!!.activityStartConfig != null) {
                                    // Lowercasing with Locale.ROOT makes the "hidden" test
                                    // independent of the device locale.
                                    val startAction = activity.progressTrack!!.activityStartConfig?.action?.lowercase(Locale.ROOT)
                                    if (startAction != null && !startAction.contains("hidden") && activity.progressTrack!!.progressHistory == null) {
                                        model.selectedActivityEvent.value = activity
                                    }
                                }
                            }
                        }
                    } else {
                        // The activity is held by another user and the caller is not a delegate.
                        model.openActivityEvent.value = activity
                    }
                }
            }
            3 -> (t as Throwable).run { (viewModel as FormViewModel).handleError(this) }
            4 -> (t as Throwable).run { (viewModel as ProjectNotificationViewModel).logError(this) }
            // The pair's first value goes to blockFloorMap and its second to unitTypes. Both are
            // cast to MutableLiveData to be set, so each must be backed by one.
            5 -> (t as Pair<*, *>).run {
                (viewModel as CreateUnitViewModel).apply {
                    (blockFloorMap as MutableLiveData<Any?>).value = this@run.first
                    (unitTypes as MutableLiveData<Any?>).value = this@run.second
                }
            }
            6 -> (t as Throwable).run { (viewModel as ActivitySelectionViewModel).logError(this) }
            // This fires when the stream subscribes, before any result arrives.
            7 -> (t as SubscriptionHandle).run { (viewModel as UnitSelectionViewModel).unitSelection.value = Unit }
            // The config is stored first so that refreshFormState works from the new value.
            8 -> (t as FormConfigData).run { (viewModel as ProjectStartActivityViewModel).apply { formConfigData = this@run; refreshFormState() } }
            else -> (t as SubscriptionHandle).run { (viewModel as OnBoardingLoginViewModel).isLoading.postValue(true) }
        }
    }
}
