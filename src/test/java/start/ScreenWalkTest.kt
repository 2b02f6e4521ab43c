package start

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import app.notifications.ui.NotificationListFragment
import app.propertyselection.PropertySelectionFragment
import app.ui.about.ProjectAboutFragment
import com.cytatec.handoff.R
import com.cytatec.handoff.project.screens.ProjectActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import start.AppHost.until
import java.util.concurrent.TimeUnit

/**
 * From the start, by a finger's taps only, on a phone of 360 by 740 dp: login, the project list,
 * a property's sync, the drawer, its About, Settings and My project, the agenda and its bell's
 * notifications. On each screen every
 * shown control and text has a size and lies on the screen, and each tap lands on the view meant.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class ScreenWalkTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun everyScreenIsReachedByTouch() {
        val login = AppHost.next(AppHost.launch())!!
        usable(login.findViewById<View>(android.R.id.content)!!)
        tap(login.findViewById<View>(R.id.et_username)!!).let { (it as TextView).text = "asha.rao@example.com" }
        tap(login.findViewById<View>(R.id.et_password)!!).let { (it as TextView).text = "Handoff#Asha1" }
        tap(login.findViewById<View>(R.id.btn_login)!!)
        val project = AppHost.next(login) as ProjectActivity

        // The project list: the project's row opens its properties, the property's row its sync.
        AppHost.syncDone(project)
        fun list() = (project.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as? PropertySelectionFragment)?.view
        tap(until { list() }.findViewById<View>(R.id.innerLayout)!!)
        tap(until { list()?.let { row(it, AppHost.PROPERTY, "Download") } })

        // Once synced: About and Settings from the drawer, then its My project and the property's row open the agenda.
        AppHost.syncDone(project)
        usable(until { list() })
        drawerItem(project, "About")
        usable(until { project.supportFragmentManager.fragments.filterIsInstance<ProjectAboutFragment>().singleOrNull()?.view })
        drawerItem(project, "Settings")
        usable(until { project.findViewById<View>(R.id.change_password_row) }.parent as View)
        drawerItem(project, "My project")
        if (until { list() }.let { row(it, AppHost.PROPERTY, "Synced") } == null) tap(until { list() }.findViewById<View>(R.id.innerLayout)!!)
        tap(until { list()?.let { row(it, AppHost.PROPERTY, "Synced") } })
        val agenda = until { project.supportFragmentManager.findFragmentByTag("Agenda")?.view }
        // The tour's first step, then the agenda itself, and its bell's notifications.
        tap(until { found(project.window.decorView) { it is TextView && it.text == "Cancel" } })
        usable(agenda)
        tap(project.binding.toolbarContainer.menu.findItem(R.id.notifications).actionView!!)
        usable(until { project.supportFragmentManager.fragments.filterIsInstance<NotificationListFragment>().singleOrNull()?.view })
    }

    /** The drawer opened by the toolbar's navigation button (on a screen where it goes back, after that), and its item [title] tapped. */
    private fun drawerItem(project: ProjectActivity, title: String) {
        for (i in 0..1) if (!project.binding.drawerLayout.isDrawerOpen(project.binding.navigationView)) {
            tap(found(project.binding.toolbarContainer) { it is ImageButton }!!)
            frames(project.window.decorView)
        }
        usable(project.binding.navigationView)
        val item = found(project.binding.navigationView) { it is TextView && it.text == title }!!
        tap(item.parent as View)
        frames(project.window.decorView)
        // An item that leaves the drawer open: the shade beside it is tapped, which closes it.
        if (project.binding.drawerLayout.isDrawerOpen(project.binding.navigationView)) {
            touch(project.window.decorView, project.window.decorView.width - 8f, project.window.decorView.height / 2f)
            frames(project.window.decorView)
        }
    }

    /** A second of the display's frames: the window drawn every 16 ms, as the system does while a drawer slides. */
    private fun frames(window: View) {
        val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.width, window.height, android.graphics.Bitmap.Config.ARGB_8888))
        repeat(60) {
            window.draw(canvas)
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        }
    }

    /** The innermost shown clickable view on [screen] whose texts hold [name] and [state] (a row). */
    private fun row(screen: View, name: String, state: String): View? {
        if (!screen.isShown) return null
        if (screen is ViewGroup) for (i in 0 until screen.childCount) row(screen.getChildAt(i), name, state)?.let { return it }
        return screen.takeIf { it.isClickable && AppHost.visibleTexts(it).let { texts -> name in texts && state in texts } }
    }

    private fun found(root: View, match: (View) -> Boolean): View? {
        if (!root.isShown) return null
        if (match(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) found(root.getChildAt(i), match)?.let { return it }
        return null
    }

    /** Every shown control (clickable) and text under [screen] has a size and lies at least partly on the screen. */
    private fun usable(screen: View) {
        ShadowLooper.idleMainLooper()
        val window = screen.rootView
        fun check(view: View) {
            if (view.visibility != View.VISIBLE || view is WebView) return
            if (view.isClickable || (view is TextView && view.text.isNotEmpty())) {
                val box = place(view)
                assertTrue("${name(view)} on ${screen.javaClass.simpleName} is ${view.width}x${view.height} px", view.width > 0 && view.height > 0)
                assertTrue("${name(view)} lies off the screen at $box", box.intersect(0, 0, window.width, window.height))
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) check(view.getChildAt(i))
        }
        check(screen)
    }

    /**
     * A finger's tap at the middle of [view], sent to its window as the system does: fails when
     * the view is 0 px, off the screen or under another view that takes the touch.
     */
    private fun tap(view: View): View {
        assertTrue("${name(view)} is not shown", view.isShown)
        val box = place(view)
        val window = view.rootView
        assertTrue("${name(view)} is ${view.width}x${view.height} px", view.width > 0 && view.height > 0)
        assertTrue("${name(view)} lies off the screen at $box", Rect(0, 0, window.width, window.height).contains(box.centerX(), box.centerY()))
        val taken = target(window, box.centerX(), box.centerY())
        assertTrue("a tap on ${name(view)} lands on ${taken?.let(::name)}", taken === view)
        touch(window, box.exactCenterX(), box.exactCenterY())
        return view
    }

    /** A finger down and up at (x, y) of the window. */
    private fun touch(window: View, x: Float, y: Float) {
        val time = android.os.SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, x, y, 0)
            window.dispatchTouchEvent(event)
            event.recycle()
        }
        ShadowLooper.idleMainLooper()
    }

    /** The view that takes a touch at (x, y) in the window: the topmost shown clickable one there. */
    private fun target(view: View, x: Int, y: Int): View? {
        if (view.visibility != View.VISIBLE || !place(view).contains(x, y)) return null
        if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) target(view.getChildAt(i), x, y)?.let { return it }
        return view.takeIf { it.isClickable || it.isLongClickable }
    }

    private fun place(view: View): Rect {
        val at = IntArray(2).also(view::getLocationInWindow)
        return Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
    }

    private fun name(view: View): String =
        (if (view.id != View.NO_ID) view.resources.getResourceEntryName(view.id) else view.javaClass.simpleName) +
            ((view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " '$it'" } ?: "")
}
