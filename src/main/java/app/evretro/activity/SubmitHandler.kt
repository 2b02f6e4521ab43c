/*
 * Kind 0 shows the already-submitted title; any other kind marks the given ActivityTypeModel
 * submitted and refreshes the adapter.
 */
package app.evretro.activity

import com.cytatec.handoff.R
import com.cytatec.handoff.models.evretro.ActivityTypeModel

internal class SubmitHandler(private val owner: ActivitySelectionFragment, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> owner.navigationProvider.showTitle(
                owner.getString(R.string.prompt_already_submitted)
            )
            else -> {
                val model = value as ActivityTypeModel
                // The model itself is changed; the refresh shows this only for rows holding that
                // instance.
                model.isSubmitted = true
                owner.adapter.notifyDataSetChanged()
            }
        }
    }
}
