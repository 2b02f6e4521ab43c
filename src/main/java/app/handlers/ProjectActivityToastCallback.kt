/*
 * Kind 0 hides the drawer progress bar and shows its String argument as a short toast; any other
 * kind pops the back stack to nav_host_fragment.
 */
package app.handlers

import com.cytatec.handoff.R
import android.view.View
import android.widget.Toast
import app.ui.binding.DrawerScreenBinding
import com.cytatec.handoff.project.screens.ProjectActivity

// kind selects which ProjectActivity observer this instance serves
class ProjectActivityToastCallback(val activity: ProjectActivity, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        val act = activity
        return when (kind) {
            0 -> {
                val message = arg as String?
                (act.binding as DrawerScreenBinding).progressBar.visibility = View.GONE
                Toast.makeText(act, message, Toast.LENGTH_SHORT).show()
                Unit
            }
            else -> {
                // A non-Unit argument throws here, before anything is popped.
                arg as Unit
                act.navigationProvider.popBackStack(R.id.nav_host_fragment, false)
                Unit
            }
        }
    }
}
