/*
 * Either sets up the notification tabs or opens the start dialog for one activity. Tab setup gives
 * the pager a NotificationTabsAdapter over the titles and registers the fragment's page listener.
 * It then links the tab bar to the pager through a MultiActionListener over the same titles. The
 * activity case reads the mandatory remarks and photo flags and passes an ActivityProgressHandler
 * as the dialog callback.
 */
package app.notifications.ui

import app.support.attachMediator
import app.config.MultiActionListener
import app.ui.binding.TabPagerBinding2
import com.cytatec.handoff.models.cb.CouchbaseActivity

/**
 * i picks the payload type: 0 expects the tab titles, any other value a CouchbaseActivity. A
 * wrong payload fails the unchecked cast.
 */
class TabsAndActivityHandler(private val binding: NotificationListFragment, private val i: Int): Function1<Any, Unit> {

    override fun invoke(p1: Any) {
        when (i) {
            0 -> {
                val modList = p1 as List<String>
                val r = NotificationTabsAdapter(modList, binding.childFragmentManager, binding.lifecycle)
                // Assumes the fragment's binding is a TabPagerBinding2; any other binding throws
                // ClassCastException.
                val pagerBinding = binding.binding as TabPagerBinding2
                pagerBinding.pager.adapter = r
                pagerBinding.pager.registerOnPageChangeCallback(NotificationListFragment.PageChangeListener(binding))
                val tabs = MultiActionListener(binding, modList)
                pagerBinding.tabs.attachMediator(pagerBinding.pager, tabs)
            }
            else -> {
                val act = p1 as CouchbaseActivity
                val unitName = act.unitLabel
                val activityName = act.activityName
                // A missing start config reads as not mandatory.
                val remarks = act.progressTrack?.activityStartConfig?.isRemarksMandatory ?: false
                val photo = act.progressTrack?.activityStartConfig?.isPhotoMandatory ?: false
                val notify = ActivityProgressHandler(binding, act)
                binding.navigationProvider.showNamedListDialog(unitName, activityName, null, false,
                    remarks, photo, notify)
            }
        }
    }
}
