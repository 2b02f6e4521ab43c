/*
 * Supplies a ViewPager2 with one ChecklistFragment page per category. Every page gets the same
 * activity id, search query and flags, and its own category as the tab.
 */
package app.checklist

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ChecklistTabsAdapter(val categories: List<String>, val q: String, val activityId:String, val isMandatory:Boolean, val fromJallaLio:Boolean, fa: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fa, lifecycle) {

    /**
     * The adapter calls this with a position from 0 until categories.size, and a new fragment is
     * built on each call.
     */
    override fun createFragment(position: Int): Fragment {
        val result : Fragment = ChecklistFragment()
        result.arguments = Bundle().apply {
            this.putString("ACTIVITY_ID",activityId)
            this.putString("SEARCH_QUERY",q)
            this.putBoolean("FROM_JALLALIO",fromJallaLio)
            this.putBoolean("IS_MANDATORY",isMandatory)
            // The category at this position names the tab, so page 2 of categories [A, B, C] gets
            // C.
            this.putString("CHECKLIST_TAB",categories[position])
        }
        return result
    }

    override fun getItemCount(): Int = categories.size
}
