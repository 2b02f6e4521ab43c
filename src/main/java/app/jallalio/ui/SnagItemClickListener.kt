/*
 * Responds to taps and swipes on snag list items of a JallaLioFragment. A tap logs the snag as
 * JSON and opens its detail screen, while a position change opens that item's swipe menu.
 */
package app.jallalio.ui

import com.cytatec.handoff.R
import app.rx.ResponseUtils
import com.cytatec.handoff.models.cb.Snag

class SnagItemClickListener(
    private val fragment: JallaLioFragment
) : SnagListener {

    override fun onSnagChanged(snag: Snag) {
        fragment.jallaLioViewModel.analytics.logEventWithParams(
            "JALLALIO_SCREEN", "CLICK_SNAG_ITEM",
            mutableMapOf<String, Any?>("snag" to ResponseUtils.createGson().toJson(snag))
        )
        // Keys are filled from the snag (its id and activity id) and from view-model flags as they
        // stand at tap time.
        val handoffArguments = HashMap<String, Any?>()
        handoffArguments["SNAG_ID"] = snag.id
        handoffArguments["FROM_AGENDA"] = fragment.jallaLioViewModel.shouldRefreshCounts
        handoffArguments["FROM_CHECKLIST"] = fragment.jallaLioViewModel.isSorted
        handoffArguments["DELEGATE_PARAM"] = fragment.jallaLioViewModel.isFiltered
        handoffArguments["ACTIVITY_ID"] = snag.activityId
        fragment.navigationProvider.showSnagDetailFragment(handoffArguments, R.id.fragmentContainerView)
    }

    override fun onSnagPositionChanged(position: Int, snag: Snag) {
        // No swipe opens during the first load or while a filter is on, and the callback ignores
        // both the open and the close ends.
        if (!fragment.jallaLioViewModel.isFirstLoad && !fragment.jallaLioViewModel.isFiltered) {
            fragment.jallaLioViewModel.logScreenEvent("SNAG_SWIPE")
            fragment.swipeHelper?.openSwipe(position, object : ChecklistTabFragment.SwipeRevealCallback {
                override fun onOpenEnd() {
                }

                override fun onCloseEnd() {
                }
            })
        }
    }
}
