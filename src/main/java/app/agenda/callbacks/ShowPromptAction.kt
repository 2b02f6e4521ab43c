/*
 * Shows an anchored filter prompt next to the host activity's fab when invoked. The prompt uses
 * the fragment's navigation provider, context and string resources. A ScreenActionRunner built
 * from the same fragment and activity runs from the prompt's lambda, and an ObserverCallback is
 * passed last.
 */
package app.agenda.callbacks

import com.cytatec.handoff.R
import androidx.fragment.app.FragmentActivity

class ShowPromptAction(val fragment: ProjectAgendaFragment, val hostActivity: FragmentActivity) : () -> Unit {
     override fun invoke(): kotlin.Unit {
                        val callback = ObserverCallback(1);
                    val listener = ScreenActionRunner(fragment, hostActivity, 0);
                    // Throws if the activity's layout has no view with the fab id.
                    fragment.navigationProvider.showAnchoredTooltip(fragment.requireContext(),
                        hostActivity.findViewById<android.view.View>(app.R.id.fab)!!,
                        fragment.resources.getString(R.string.prompt_filter_title), false,
                        fragment.resources.getString(R.string.prompt_filter_description),
                        3, 5,
                        R.dimen.prompt_focal_radius, { listener() },
                        callback)
    }
}
