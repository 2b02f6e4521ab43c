/*
 * Supplies a ViewPager2 with one AgendaTowerFragment page per TowerData entry in tabs. Each page
 * gets its block name and the shared forAgenda flag only through its argument bundle, so pages the
 * state adapter restores keep the same input.
 */
package app.agenda.callbacks

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.agenda.AgendaTowerFragment
import com.cytatec.handoff.models.cb.TowerData

class AgendaPagerAdapter(
    val tabs: List<TowerData>,
    val forAgenda: Boolean,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment {
        val agendaTowerFragment = AgendaTowerFragment()
        val bundle = Bundle()
        bundle.putBoolean("FOR_AGENDA", forAgenda)
        // position comes from the pager and stays within 0 until tabs.size, matching getItemCount.
        bundle.putString("AGENDA_TAB", tabs[position].blockName)
        agendaTowerFragment.arguments = bundle
        return agendaTowerFragment
    }
}
