/*
 * Shows the notification tabs, keeps the view model's tab state in step with the pager, and turns
 * the view model's LiveData into screen updates. PageChangeListener writes the selected page into
 * pendingCount and swaps notifications between visibleNotifications and hiddenNotifications.
 * observeViewModel connects each LiveData to a numbered handler class and starts the project load.
 * The options menu looks for a manufacturer auto-start settings screen twice: once to decide
 * whether to show the settings item, and again before opening it.
 */
package app.notifications.ui

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import app.agenda.callbacks.ProjectEventConsumer
import app.jallalio.ui.ViewModelConsumer
import app.rx.RxBindings
import app.ui.about.CallbackDispatcher
import app.ui.about.ViewCallback
import com.cytatec.handoff.R
import com.cytatec.handoff.models.ScreenType
import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.project.screens.notification.ProjectNotificationViewModel

class NotificationListFragment : BaseFragment() {

    /**
     * Because it is lateinit, reading it before something assigns it throws
     * UninitializedPropertyAccessException.
     */
    public lateinit var navigationProvider: app.callbacks.ActionListener

    /**
     * Scoped to this fragment and created lazily on first access, so onPageSelected, the observers
     * and the menu callbacks all reuse the same instance.
     */
    val viewModel: ProjectNotificationViewModel by viewModels()

    /**
     * Keeps the view model's tab state in step with the ViewPager2 page.
     */
    class PageChangeListener(
        private val fragment: NotificationListFragment
    ) : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            fragment.viewModel.apply {
                // pendingCount stores the raw page position, and any non-zero value selects
                // hiddenNotifications below: page 2 gives pendingCount 2 and the hidden list.
                pendingCount = position

                if (position == 0) {
                    notifications.value = visibleNotifications
                } else {
                    notifications.value = hiddenNotifications
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Marks this fragment's menu as visible so the items added in onCreateMenu can appear.
        setMenuVisibility(true)
    }

    /**
     * attachToParent is false because the fragment framework adds the returned root view to the
     * container itself.
     */
    override fun inflateBinding(
        inflater: android.view.LayoutInflater,
        parent: android.view.ViewGroup?
    ): androidx.viewbinding.ViewBinding =
        app.ui.binding.TabPagerBinding2.inflate(inflater, parent, false)

    /**
     * Logs the back click, then sends an empty Bundle under both TUTORIAL and NOTIFICATIONS. A
     * listener registered with the FragmentManager for either key receives it once that listener
     * is started.
     */
    override fun handleBack() {
        app.base.BaseViewModel.logScreenEvent(viewModel, "EVENT_CLICK_BACK")
        setFragmentResult("TUTORIAL", Bundle())
        setFragmentResult("NOTIFICATIONS", Bundle())
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so none of them fire after the view is
     * destroyed. Each hands its value to the handler class of its type (tabs, activity dialog,
     * alerts and titles). The project fetch is bound to rxBinder so it is disposed with the other
     * subscriptions.
     */
    override fun observeViewModel() {
        viewModel.run {
            // orEmpty turns a null list into an empty one, so the handler always gets a non-null
            // list.
            propertyIds.observe(viewLifecycleOwner) { TabsAndActivityHandler(this@NotificationListFragment, 0).invoke(it.orEmpty()) }
            // Loads the projects in the background; ViewModelConsumer 4 turns the selected one
            // into the tab titles and sorts the notifications.
            RxBindings.bindSingle(
                projectRepository.getProjects()
                    .subscribeOn(rxSchedulerProvider.io())
                    .observeOn(rxSchedulerProvider.getMain())
                    .doOnSuccess(ViewModelConsumer(this, 4))
                    .doOnError(ProjectEventConsumer(this, 1)),
                rxBinder
            )
            // A null selectedActivity is skipped, so the handler only runs for a loaded activity.
            selectedActivity.observe(viewLifecycleOwner) { it?.let { CallbackDispatcher(this@NotificationListFragment, 4).invoke(it) } }
            ticket.observe(viewLifecycleOwner) { ViewCallback(this@NotificationListFragment, 6).invoke(it) }
            projectActivity.observe(viewLifecycleOwner) { TabsAndActivityHandler(this@NotificationListFragment, 1).invoke(it) }
            taskActivity.observe(viewLifecycleOwner) { AssignmentHandler(this@NotificationListFragment, 2).invoke(it) }
            title.observe(viewLifecycleOwner) { AssignmentHandler(this@NotificationListFragment, 0).invoke(it) }
            subtitle.observe(viewLifecycleOwner) { AssignmentHandler(this@NotificationListFragment, 1).invoke(it) }
            label.observe(viewLifecycleOwner) { ProgressMessageHandler(this@NotificationListFragment, 2).invoke(it) }
            dismissed.observe(viewLifecycleOwner) { FragmentNotifyHandler(this@NotificationListFragment, 0).invoke(it) }
            progress.observe(viewLifecycleOwner) { ProgressMessageHandler(this@NotificationListFragment, 0).invoke(it) }
            refreshing.observe(viewLifecycleOwner) { ProgressMessageHandler(this@NotificationListFragment, 1).invoke(it) }
            // Null selections are ignored, as for selectedActivity.
            selectedNotify.observe(viewLifecycleOwner) { it?.let { FragmentNotifyHandler(this@NotificationListFragment, 1).invoke(it) } }
        }
    }

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        // Cleared first so that rebuilding the menu, which updateToolbar triggers, does not stack
        // duplicate items.
        menu.clear()

        // The settings entry is only shown when the manufacturer's auto-start screen exists.
        var hasAutoStartSettings = false
        try {
            val intent = Intent()
            // Manufacturer names are matched ignoring case, and each of the five maps to one
            // package and activity. A device that matches none keeps an intent with no component.
            if (android.os.Build.MANUFACTURER.equals("xiaomi", ignoreCase = true)) {
                intent.setComponent(
                    ComponentName(
                        "com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity"
                    )
                )
            } else if (android.os.Build.MANUFACTURER.equals("oppo", ignoreCase = true)) {
                intent.setComponent(
                    ComponentName(
                        "com.coloros.safecenter",
                        "com.coloros.safecenter.permission.startup.StartupAppListActivity"
                    )
                )
            } else if (android.os.Build.MANUFACTURER.equals("vivo", ignoreCase = true)) {
                intent.setComponent(
                    ComponentName(
                        "com.vivo.permissionmanager",
                        "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
                    )
                )
            } else if (android.os.Build.MANUFACTURER.equals("Letv", ignoreCase = true)) {
                intent.setComponent(
                    ComponentName(
                        "com.letv.android.letvsafe",
                        "com.letv.android.letvsafe.AutobootManageActivity"
                    )
                )
            } else if (android.os.Build.MANUFACTURER.equals("Honor", ignoreCase = true)) {
                intent.setComponent(
                    ComponentName(
                        "com.huawei.systemmanager",
                        "com.huawei.systemmanager.optimize.process.ProtectActivity"
                    )
                )
            }

            // MATCH_DEFAULT_ONLY limits the result to activities that accept CATEGORY_DEFAULT,
            // which are the ones startActivity can open with this intent.
            val list: List<ResolveInfo> = requireActivity().packageManager.queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY
            )
            hasAutoStartSettings = list.size > 0
        } catch (e: Exception) {
            // The exception is dropped, hasAutoStartSettings stays false, and no settings item is
            // added.
            e.toString()
        }
        if (hasAutoStartSettings) {
            inflater.inflate(R.menu.menu_nav_settings, menu)
        }
        super.onCreateMenu(menu, inflater)
    }

    /**
     * Returns false on every path, including after the settings screen was opened.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        val itemId = menuItem.itemId
        if (itemId == R.id.action_settings) {
            viewModel.apply {
                app.base.BaseViewModel.logScreenEvent(
                    this,
                    "EVENT_CLICK_SETTING"
                )

                // Opens the manufacturer's auto-start settings screen, if the device has one.
                try {
                    // This is the same five-manufacturer lookup as in onCreateMenu. The two copies
                    // must stay in step, or the item could be shown for a screen this method does
                    // not open.
                    val intent = Intent()
                    if (android.os.Build.MANUFACTURER.equals("xiaomi", ignoreCase = true)) {
                        intent.setComponent(
                            ComponentName(
                                "com.miui.securitycenter",
                                "com.miui.permcenter.autostart.AutoStartManagementActivity"
                            )
                        )
                    } else if (android.os.Build.MANUFACTURER.equals("oppo", ignoreCase = true)) {
                        intent.setComponent(
                            ComponentName(
                                "com.coloros.safecenter",
                                "com.coloros.safecenter.permission.startup.StartupAppListActivity"
                            )
                        )
                    } else if (android.os.Build.MANUFACTURER.equals("vivo", ignoreCase = true)) {
                        intent.setComponent(
                            ComponentName(
                                "com.vivo.permissionmanager",
                                "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
                            )
                        )
                    } else if (android.os.Build.MANUFACTURER.equals("Letv", ignoreCase = true)) {
                        intent.setComponent(
                            ComponentName(
                                "com.letv.android.letvsafe",
                                "com.letv.android.letvsafe.AutobootManageActivity"
                            )
                        )
                    } else if (android.os.Build.MANUFACTURER.equals("Honor", ignoreCase = true)) {
                        intent.setComponent(
                            ComponentName(
                                "com.huawei.systemmanager",
                                "com.huawei.systemmanager.optimize.process.ProtectActivity"
                            )
                        )
                    }

                    val list: List<ResolveInfo> =
                        requireActivity().packageManager.queryIntentActivities(
                            intent, PackageManager.MATCH_DEFAULT_ONLY
                        )
                    // The activity is started only when at least one match resolves, so
                    // startActivity never gets an intent with nothing to handle it. Any exception
                    // is caught and dropped.
                    if (list.size > 0) {
                        startActivity(intent)
                    }
                } catch (e: Exception) {
                    e.toString()
                }
            }
        }
        return false
    }

    override fun updateToolbar() {
        // Pushes the fixed title Notifications, an empty subtitle and ScreenType.NOTIFICATION to
        // the repository. It then asks the activity, if attached, to rebuild its options menu.
        viewModel.projectRepository.updateToolbar(
            ToolbarInfo(
                "Notifications",
                "",
                ScreenType.NOTIFICATION,
            )
        )
        (activity as? Activity)?.invalidateOptionsMenu()
    }
}
