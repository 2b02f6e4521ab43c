package agenda

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.agenda.callbacks.ProjectAgendaFragment
import com.cytatec.handoff.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppHost
import start.AppHost.until
import start.StandInServerRule

/** The agenda's tour, the first time the agenda opens: Next goes step by step, Cancel ends it, and it is not shown again. */
@RunWith(RobolectricTestRunner::class)
class AgendaTourTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun nextThenCancelAndShownOnce() {
        val project = AppHost.signedIn()
        val agenda = AppHost.agenda(project)
        val home = "This is your home screen. Your agenda is listed here."
        until { home.takeIf { it in AppHost.visibleTexts(project) } }
        button(project.window.decorView, "Next").performClick()
        until { "Type here to search the agenda".takeIf { it in AppHost.visibleTexts(project) } }
        button(project.window.decorView, "Next").performClick()
        until { "Filter".takeIf { it in AppHost.visibleTexts(project) } }

        // Cancel: the tooltip and the tour's buttons are gone.
        button(project.window.decorView, "Cancel").performClick()
        val texts = AppHost.visibleTexts(project)
        assertTrue(listOf("Filter", "Cancel", "Next").none { it in texts })

        // The agenda opened again from the drawer: no tour.
        project.binding.navigationView.menu.performIdentifierAction(R.id.nav_home, 0)
        until { (project.supportFragmentManager.findFragmentByTag("Agenda") as? ProjectAgendaFragment)?.takeIf { it !== agenda && it.helper != null } }
        assertFalse(home in AppHost.visibleTexts(project))
    }

    /** The shown button labelled [text] (the tour's bar is added last, so the last one). */
    private fun button(view: View, text: String): Button {
        fun shown(v: View): List<Button> = if (v.visibility != View.VISIBLE) emptyList() else if (v is Button) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { shown(v.getChildAt(it)) } else emptyList()
        return shown(view).last { it.text == text }
    }
}
