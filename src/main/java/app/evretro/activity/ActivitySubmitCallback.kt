/*
 * Turns the values returned by the start dialog into a startActivityFlow call, using the
 * CouchbaseActivity and ActivityTypeModel from the Pair given at construction.
 */
package app.evretro.activity

import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.evretro.ActivityTypeModel
import app.functions.s_2

internal class ActivitySubmitCallback(
    private val owner: ActivitySelectionFragment,
    private val pair: Pair<*, *>
) : s_2<String?, String?, String?, ArrayList<String>, HashMap<String, Any>?, Unit> {
    override fun b(
        submitTag: String?,
        message: String?,
        formName: String?,
        images: ArrayList<String>,
        map: HashMap<String, Any>?
    ) {
        val viewModel = owner.viewModel
        val activity = pair.first as CouchbaseActivity
        val activityType = pair.second as ActivityTypeModel
        // Arguments go in the view model's order: formName and images before submitTag and
        // message, then map and two fixed true flags.
        viewModel.startActivityFlow(activity, activityType, formName, images, submitTag, message, map, true, true)
    }
}
