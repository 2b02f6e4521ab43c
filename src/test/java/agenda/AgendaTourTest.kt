package agenda

import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import app.agenda.callbacks.ProjectAgendaFragment
import app.tooltip.TooltipView
import com.cytatec.handoff.R
import filter.ui.FilterDialogFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppHost
import start.AppHost.until
import start.StandInServerRule

/**
 * The agenda's tour, the first time the agenda opens: Next goes step by step, Cancel ends it, and it is not shown again;
 * a step's target pressed through its tooltip stops the tour until the screen it opened is done.
 */
@RunWith(RobolectricTestRunner::class)
class AgendaTourTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun nextThenCancelAndShownOnce() {
        val project = AppHost.signedIn()
        val agenda = AppHost.agenda(project)
        val home = "This is your home screen. Your agenda is listed here."
        val tooltips = mutableListOf<TooltipView>()
        for (step in listOf(home, "Type here to search the agenda")) {
            until { step.takeIf { it in AppHost.visibleTexts(project) } }
            tooltips += project.findViewById<TooltipView>(R.id.tooltip_overlay)!!
            button(project.window.decorView, "Next").performClick()
        }
        until { "Filter".takeIf { it in AppHost.visibleTexts(project) } }
        tooltips += project.findViewById<TooltipView>(R.id.tooltip_overlay)!!

        // Cancel: the tooltip and the tour's buttons are gone, and no tooltip still places its texts when the window lays out.
        button(project.window.decorView, "Cancel").performClick()
        val texts = AppHost.visibleTexts(project)
        assertTrue(listOf("Filter", "Cancel", "Next").none { it in texts })
        tooltips.forEach { (it.texts.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER }
        project.window.decorView.viewTreeObserver.dispatchOnGlobalLayout()
        assertTrue(tooltips.all { (it.texts.layoutParams as FrameLayout.LayoutParams).gravity == Gravity.CENTER })

        // The agenda opened again from the drawer: no tour.
        project.binding.navigationView.menu.performIdentifierAction(R.id.nav_home, 0)
        until { (project.supportFragmentManager.findFragmentByTag("Agenda") as? ProjectAgendaFragment)?.takeIf { it !== agenda && it.helper != null } }
        assertFalse(home in AppHost.visibleTexts(project))
    }

    @Test
    fun pressedTargetStopsTheTourUntilItsScreenIsDone() {
        val project = AppHost.signedIn()
        AppHost.agenda(project)
        for (step in listOf("This is your home screen. Your agenda is listed here.", "Type here to search the agenda")) {
            until { step.takeIf { it in AppHost.visibleTexts(project) } }
            button(project.window.decorView, "Next").performClick()
        }
        until { "Filter".takeIf { it in AppHost.visibleTexts(project) } }

        // The filter fab tapped through its tooltip: the tour stops (tooltip and bar gone) and the filter opens.
        val fab = project.findViewById<View>(R.id.fab)!!
        val at = IntArray(2).also { fab.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            project.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + fab.width / 2f, at[1] + fab.height / 2f, 0))
        val filter = until { project.supportFragmentManager.fragments.filterIsInstance<FilterDialogFragment>().singleOrNull()?.takeIf { it.isResumed } }
        assertTrue(listOf("Filter", "Next", "Cancel").none { it in AppHost.visibleTexts(project) })

        // Applied, the tour goes on at its next step.
        filter.binding.secondButton.performClick()
        until { "Delete snag".takeIf { it in AppHost.visibleTexts(project) } }
    }

    /** The shown button labelled [text] (the tour's bar is added last, so the last one). */
    private fun button(view: View, text: String): Button {
        fun shown(v: View): List<Button> = if (v.visibility != View.VISIBLE) emptyList() else if (v is Button) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { shown(v.getChildAt(it)) } else emptyList()
        return shown(view).last { it.text == text }
    }
}
