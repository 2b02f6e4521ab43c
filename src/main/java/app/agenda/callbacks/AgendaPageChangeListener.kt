/*
 * Updates the agenda summary with the unit and activity counts of whichever tab ViewPager2
 * selects.
 */
package app.agenda.callbacks

import androidx.viewpager2.widget.ViewPager2

class AgendaPageChangeListener(private val owner: ProjectAgendaFragment) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // A null helper or a position beyond the tabs list throws inside the try. The exception is
        // printed and the summary keeps its previous values.
        try {
            owner.agendaViewModel.updateSummary(
                owner.helper!!.tabs[position].unitCount,
                owner.helper!!.tabs[position].activityCount
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
