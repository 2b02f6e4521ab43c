/*
 * Callback chosen by kind: 0 takes Unit and has the navigation provider show a dialog in the
 * fragment's child fragment manager; any other value takes a CouchbaseActivity and opens the
 * default screen for its id.
 */
package agenda.group.view

import app.callbacks.ActionListener
import com.cytatec.handoff.models.cb.CouchbaseActivity

class InspectionDialogHandler(private val fragment: GroupedActivityFragment,
                              private val kind: Int
) : Function1<Any?,Unit?> {

    override fun invoke(p1: Any?): Unit? {
        return when (kind) {

            0->
            {
                p1 as Unit
                fragment.navigationProvider.showDialog(fragment.childFragmentManager)
                Unit
            }
            else ->
                {
                    val pendingActivity = p1 as CouchbaseActivity
                    // last argument is the default-argument mask
                    fragment.navigationProvider.showDefault(pendingActivity.id, true, false, true)
                    Unit
                }
        }
    }
}
