/*
 * Routes one value per kind to the agenda fragment. Kinds 0 and 1 expect Unit and either set the
 * title or reveal the frame layout. Kind 2 expects a Boolean tutorial request, and any other kind
 * expects a Sort to apply. A mismatched value fails its cast with a ClassCastException.
 */
package app.agenda.callbacks

import android.view.View
import app.ui.binding.TabPagerBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.models.sort.Sort

class AgendaUpdateCallback(private val owner: ProjectAgendaFragment, val kind: Int) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                p1 as Unit
                val nav = owner.navigationProvider
                val input = owner.getString(R.string.title_assignment_wholist)
                nav.showTitle(input)
                Unit
            }

            1 -> {
                p1 as Unit
                val activity = owner.binding as TabPagerBinding
                activity.frameLayout.visibility = View.VISIBLE
                Unit
            }

            2 -> {
                p1 as Boolean
                if (p1) {
                    owner.showTutorial()
                    // Setting the request back to false after the tutorial is shown stops a later
                    // emission of the held value from showing it again.
                    owner.projectViewModel.tutorialRequested.setValue(false)
                }
                Unit
            }

            else -> {
                // Every kind from 3 upward ends here.
                p1 as Sort
                owner.agendaViewModel.selectSort(p1, false)
                Unit
            }
        }
    }

}
