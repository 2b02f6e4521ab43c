package start

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.agenda.callbacks.ProjectAgendaFragment
import app.propertyselection.PropertySelectionFragment
import com.cytatec.handoff.R
import com.cytatec.handoff.project.screens.ProjectActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The host's part of a start under Robolectric: the manifest's launcher intent is launched, and
 * every screen an activity starts is started in its turn, as the system would.
 */
object AppHost {

    /**
     * The activity the manifest's launcher intent names, created, started and resumed, after the
     * manifest's content providers, on a device whose network is Wi-Fi.
     */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        // A fresh device: its own local databases (the Couchbase Lite stand-in keeps them by folder).
        System.setProperty("couchbase.lite.dir", java.nio.file.Files.createTempDirectory(java.io.File(System.getProperty("couchbase.lite.dir", "target/cbl")).apply { mkdirs() }.toPath(), "device").toString())
        // The system creates the manifest's content providers at process start (Firebase's and
        // androidx.startup's initializers); Robolectric leaves that to the host.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA).providers?.forEach {
            Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
        }
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return start(intent)
    }

    private val shown = mutableListOf<ActivityController<out Activity>>()

    fun start(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().also { shown += it }.get()
    }

    /** As the system does on rotation: the screen is destroyed and made again from its saved state. */
    fun recreate(activity: Activity): Activity = shown.single { it.get() === activity }.recreate().get()

    /** The fragments under [manager], their children's included. */
    fun allFragments(manager: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
        manager.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

    /** As when the process ends after a test: each screen still shown is paused, stopped and destroyed, its receivers and work with it. */
    fun closeAll() {
        shown.asReversed().forEach {
            val state = (it.get() as LifecycleOwner).lifecycle.currentState
            runCatching {
                if (state == Lifecycle.State.RESUMED) it.pause()
                if (state.isAtLeast(Lifecycle.State.STARTED)) it.stop()
                if (state.isAtLeast(Lifecycle.State.CREATED)) it.destroy()
            }
        }
        shown.clear()
    }

    /**
     * Runs the main looper until [from] starts another activity, which is then started; gives
     * null when none is started within [timeoutMs] (the app's work runs on its own threads).
     */
    fun next(from: Activity, timeoutMs: Long = 20_000): Activity? {
        val started = await(timeoutMs) { shadowOf(from).nextStartedActivity?.takeIf { it.component != null } } ?: return null
        // As the system does: the screens that finished are destroyed, the one left behind stops.
        shown.toList().filter { it.get().isFinishing || it.get() === from }.forEach {
            val state = (it.get() as LifecycleOwner).lifecycle.currentState
            if (state == Lifecycle.State.RESUMED) it.pause()
            if (state.isAtLeast(Lifecycle.State.STARTED)) it.stop()
            if (it.get().isFinishing) it.destroy().also { _ -> shown -= it }
        }
        return start(started)
    }

    /**
     * Runs the main looper until [read] gives a value (a failed read counts as none) and gives it,
     * or null after [timeoutMs] (the app's work runs on its own threads).
     */
    fun <T> await(timeoutMs: Long = 30_000, read: () -> T?): T? {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            ShadowLooper.idleMainLooper()
            runCatching(read).getOrNull()?.let { return it }
            if (System.currentTimeMillis() > end) return null
            Thread.sleep(50)
        }
    }

    /** [await]'s value, failing the test when none came in [timeoutMs]. */
    fun <T> until(timeoutMs: Long = 30_000, read: () -> T?): T =
        await(timeoutMs, read) ?: throw AssertionError("nothing came in $timeoutMs ms")

    /**
     * Delivers a push as the system does: the service the manifest registers for Firebase's
     * messaging event is created and started with the push's data as the intent's extras.
     */
    fun push(vararg data: Pair<String, String>) {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName).putExtras(androidx.core.os.bundleOf(*data))
        val service = app.packageManager.queryIntentServices(intent, 0).single().serviceInfo.name
        Robolectric.buildService(Class.forName(service).asSubclass(android.app.Service::class.java), intent).create().startCommand(0, 1)
    }

    /** The one notification shown, tapped: the system starts its intent (the splash); the project screen the splash opens. */
    fun tapNotification(): ProjectActivity {
        val manager = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager::class.java)
        return next(start(shadowOf(until { shadowOf(manager).allNotifications.singleOrNull() }.contentIntent).savedIntent)) as ProjectActivity
    }

    /** As a user waits before using the drawer: a sync page on screen is let finish (its pull done, it opens the list itself). */
    fun syncDone(project: ProjectActivity) {
        until { project.supportFragmentManager.findFragmentById(R.id.fragmentContainerView)?.takeIf { it !is app.project.sync.SyncFragment && it !is app.project.sync.ProjectSyncFragment } }
    }

    /** The project list that the drawer's My project item opens on [project] (a new one, not [shown]). */
    fun projectList(project: ProjectActivity, shown: PropertySelectionFragment? = null): PropertySelectionFragment {
        syncDone(project)
        project.binding.navigationView.menu.performIdentifierAction(R.id.nav_my_project, 0)
        return until { (project.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as? PropertySelectionFragment)?.takeIf { it !== shown } }
    }

    const val PROPERTY = "Riverside Towers Phase 1"

    /**
     * On the project list [list], the project's row is tapped open (unless it shows open), then the
     * row of the property or module named [name] is tapped, once it shows [state] ("Download", "Synced").
     */
    fun tapListed(list: PropertySelectionFragment, name: String, state: String? = null) {
        val projects = list.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        fun row() = (projects!!.findViewHolderForAdapterPosition(0) as? app.propertyselection.ProjectAdapter.ProjectViewHolder)?.binding
        if (until { row() }.let { !it.listTwo.isShown && !it.listOne.isShown }) row()!!.innerLayout.performClick()
        until {
            row()?.let { listOf(it.listTwo, it.listOne) }?.filter { it.isShown }?.flatMap { l -> (0 until l.childCount).map(l::getChildAt) }
                ?.firstOrNull { visibleTexts(it).let { texts -> name in texts && (state == null || state in texts) } }
        }.performClick()
    }

    /**
     * The agenda of the seed's property on [project], reached as a user does: the property is picked
     * on the project list (its sync page pulls it), then picked again once the list shows it synced.
     */
    fun agenda(project: ProjectActivity): ProjectAgendaFragment {
        val list = projectList(project)
        tapListed(list, PROPERTY)
        tapListed(projectList(project, list), PROPERTY, "Synced")
        return until { project.supportFragmentManager.findFragmentByTag("Agenda") as? ProjectAgendaFragment }
    }

    /** On the agenda's tower [page], the unit at [position] scrolled to, as a user does, and its activity row [row] tapped. */
    fun tapAgendaRow(page: app.agenda.AgendaTowerFragment, position: Int, row: Int) {
        page.view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)!!.scrollToPosition(position)
        val unit = until { page.view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(position) as? app.agenda.AgendaAdapter.UnitViewHolder }
        until { unit.binding.itemList.findViewHolderForAdapterPosition(row)?.itemView }.performClick()
    }

    /**
     * The details of the activity [activityId] ([name], in B-101), reached as a user does: on the
     * agenda, its push lands in the bell's list (the history that list reads) and is tapped.
     */
    fun activityDetails(project: ProjectActivity, activityId: String, name: String): app.callbacks2.ActivityDetailsFragment {
        agenda(project)
        push("notification_type" to "activity_completed", "property_id" to "prop-1", "property_name" to "Riverside Towers", "unit_title" to "B-101", "activity_id" to activityId, "activity_name" to name)
        until { project.getSharedPreferences("handoff", 0).getString("push_token", "")!!.takeIf { activityId in it } }
        shadowOf(project).clickMenuItem(R.id.notifications)
        val screen = until { project.supportFragmentManager.fragments.filterIsInstance<app.notifications.ui.NotificationListFragment>().singleOrNull() }
        val page = until { screen.childFragmentManager.fragments.filterIsInstance<app.notifications.ui.NotificationsFragment>().singleOrNull()?.binding?.takeIf { it.recyclerView.childCount == 1 } }
        app.ui.binding.LinearTextGroupBinding.bind(page.recyclerView.getChildAt(0)).valueView.performClick()
        return until { project.supportFragmentManager.fragments.filterIsInstance<app.callbacks2.ActivityDetailsFragment>().singleOrNull() }
    }

    /**
     * Signs in on the login screen [login] as a user does (user name, password, the login button)
     * and gives the screen the app then opens within [timeoutMs], or null.
     */
    fun signIn(login: Activity, email: String, password: String, timeoutMs: Long = 30_000): Activity? {
        val binding = login.javaClass.getMethod("getBinding").invoke(login)
        fun <T> view(name: String) = binding.javaClass.getField(name).get(binding) as T
        view<TextView>("etUsername").text = email
        view<TextView>("etPassword").text = password
        view<View>("BtnLogin").performClick()
        return next(login, timeoutMs)
    }

    /** Signs the seed's first user in from the app's start and gives the project screen that opens. */
    fun signedIn(): ProjectActivity = signIn(next(launch())!!, "asha.rao@example.com", "Handoff#Asha1") as ProjectActivity

    /** The texts of the activity's shown TextViews (buttons and fields included), in layout order. */
    fun visibleTexts(activity: Activity): List<String> = visibleTexts(activity.window.decorView)

    /** The texts of the shown TextViews under [root] (a dialog's window, say), in layout order. */
    fun visibleTexts(root: View): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView) {
                val text = view.text?.toString().orEmpty().ifEmpty { view.hint?.toString().orEmpty() }
                if (text.isNotBlank()) texts += text
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return texts
    }
}
