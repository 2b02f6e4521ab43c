/*
 * Reacts to one of three results for ActivitySelectionFragment, chosen by kind at construction: 0
 * opens the checklist of a CouchbaseActivity, 1 shows the save-success title, and any other value
 * shows a string in a snackbar that does not hide itself.
 */
package app.evretro.activity

import androidx.appcompat.widget.AppCompatTextView
import app.callbacks.ActionListener
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.project.screens.agenda.CustomSnackBar

internal class ActionResultHandler(private val owner: ActivitySelectionFragment, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // The value must be a CouchbaseActivity here; any other type throws
                // ClassCastException.
                val activity = value as CouchbaseActivity
                owner.navigationProvider.openChecklistActivity(
                    activity.id,
                    activity.checklistId,
                    true, false, false, true
                )
            }
            1 -> owner.navigationProvider.showTitle(
                owner.getString(R.string.save_success_prompt)
            )
            else -> {
                val message = value as String
                val activitySelectionFragment = owner
                // An empty message shows nothing, and no snackbar is built while the fragment has
                // no view.
                if (message.isNotEmpty()) {
                    activitySelectionFragment.view?.let {
                        val snackbar = CustomSnackBar(activitySelectionFragment.requireContext()).apply {
                            setLayoutResId(R.layout.offline_layout)
                            setAutoHide(false)
                            setDuration(CustomSnackBar.Duration.LONG)
                            show(it)
                        }
                        // The text is set only after show(it) has run; the layout must hold
                        // offline_txt or the !! throws.
                        snackbar.contentView?.let { contentView ->
                            contentView.findViewById<AppCompatTextView>(R.id.offline_txt)!!.text = message
                        }
                        snackbar.snackbar?.show()
                    }
                }
            }
        }
    }
}
