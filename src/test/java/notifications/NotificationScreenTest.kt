package notifications

import android.view.View
import app.callbacks2.ActivityDetailsFragment
import app.notifications.ui.NotificationListFragment
import app.notifications.ui.NotificationsFragment
import app.ui.binding.LinearTextGroupBinding
import app.ui.binding.TabPagerBinding2
import com.cytatec.handoff.R
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppHost
import start.AppHost.until
import start.StandInServerRule

/** On the agenda the user opens the notifications from the toolbar's bell: the pushed one is listed in its property's tab, then read and removed. */
@RunWith(RobolectricTestRunner::class)
class NotificationScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun bellListsPushToReadAndRemove() {
        val project = AppHost.signedIn()
        AppHost.agenda(project)

        AppHost.push("notification_type" to "activity_completed", "property_id" to "prop-1", "property_name" to "Riverside Towers", "unit_title" to "A-101", "activity_id" to "act-1", "activity_name" to "Painting")
        // The push is kept in the history that the bell's list reads (the badge count: PushNotificationTest).
        until { project.getSharedPreferences("handoff", 0).getString("push_token", "")!!.takeIf { "act-1" in it } }

        // The agenda's bell, selected as its menu item (the project screen does not make its toolbar the action bar yet).
        shadowOf(project).clickMenuItem(R.id.notifications)
        val screen = until { project.supportFragmentManager.fragments.filterIsInstance<NotificationListFragment>().singleOrNull() }
        val tabs = until { (screen.binding as TabPagerBinding2).tabs.takeIf { it.tabCount > 0 } }
        assertEquals(listOf("This Property"), (0 until tabs.tabCount).flatMap { AppHost.visibleTexts(tabs.getTabAt(it)!!.customView!!) })
        val page = until { screen.childFragmentManager.fragments.filterIsInstance<NotificationsFragment>().singleOrNull()?.binding?.takeIf { it.recyclerView.childCount == 1 } }
        val row = LinearTextGroupBinding.bind(page.recyclerView.getChildAt(0))
        assertEquals(listOf("View", "Painting is completed", "A-101", "Riverside Towers"), AppHost.visibleTexts(row.root).drop(1))

        // The row's action marks it read and opens the activity it names.
        row.valueView.performClick()
        until { project.getSharedPreferences("handoff", 0).getString("push_token", "")!!.takeIf { "\"isNew\":false" in it } }
        until { project.supportFragmentManager.fragments.filterIsInstance<ActivityDetailsFragment>().singleOrNull() }
        // Its body removes it.
        row.headerLayout.performClick()
        until { page.emptyText.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(View.GONE, page.recyclerView.visibility)
        assertFalse("act-1" in project.getSharedPreferences("handoff", 0).getString("push_token", "")!!)
    }
}
