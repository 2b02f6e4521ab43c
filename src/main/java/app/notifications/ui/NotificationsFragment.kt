/*
 * Shows one tab's notification list. The view model is scoped to the parent fragment, so every tab
 * shares one ProjectNotificationViewModel and its notifications LiveData. observeViewModel
 * registers the observer first, then fills notifications with the list that this tab's position
 * selects.
 */
package app.notifications.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.cytatec.handoff.project.screens.notification.ProjectNotificationViewModel
import app.ui.binding.FrameListBinding

class NotificationsFragment : BaseFragment2() {
    val viewModel: ProjectNotificationViewModel by viewModels(ownerProducer = ::requireParentFragment)
    lateinit var binding: FrameListBinding
    var notificationAdapter: NotificationsAdapter? = null

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) = FrameListBinding.inflate(inflater, container, false).also { binding = it }

    override fun observeViewModel() = with(viewModel) {
        notifications.observe(viewLifecycleOwner) {
            // Newest first in a new adapter, or the empty text.
            app.ui.about.ViewCallback(this@NotificationsFragment, 7).invoke(it)
        }

        // The position comes from NotificationTabsAdapter; 0, or missing arguments, selects
        // visibleNotifications, and any other position selects hiddenNotifications.
        val position = arguments?.getInt("NOTIFICATION_POSITION") ?: 0
        notifications.value = if (position == 0) visibleNotifications else hiddenNotifications
    }

}
