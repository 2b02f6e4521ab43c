/*
 * Sets the footer text, or builds the details screen's tabs. For the tabs, the boolean picks the
 * page list, then the pager gets an adapter and a page change listener. A TabLayoutMediator labels
 * the tabs from that same list.
 */
package app.callbacks2

import android.view.View
import com.google.android.material.tabs.TabLayoutMediator

class TabSetupCallback(
    val owner: ActivityDetailsFragment,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(completion: Any?) {
        when (kind) {
            0 -> {
                val title = completion as String?
                owner.getBinding().footer.text = title
            }
            else -> {
                val hasProgress = completion as Boolean
                // Without progress only Snags is built and the tab strip is hidden. With progress,
                // Progress is page 0, which ProgressVisibilityCallback checks before touching the
                // fab.
                if (hasProgress) owner.imagePaths = listOf("Progress", "Snags") else {
                    owner.imagePaths = listOf("Snags")
                    owner.getBinding().tabs.visibility = View.GONE
                }
                owner.imagePaths?.also { ips ->
                    owner.getBinding().pager.offscreenPageLimit = 1
                    owner.getBinding().pager.adapter = ActivityTabsAdapter(owner.childFragmentManager, owner.lifecycle, ips, FragmentFactory(owner))
                    owner.getBinding().pager.registerOnPageChangeCallback(ActivityPageChangeListener(owner))
                    TabLayoutMediator(
                        owner.getBinding().tabs,
                        owner.getBinding().pager,
                        CallbackAdapter(owner, ips),
                    ).attach()
                }
            }
        }
    }
}
