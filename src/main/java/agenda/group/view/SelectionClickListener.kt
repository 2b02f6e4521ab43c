/*
 * Handles a tap on one row of ActivityAdapter, using the flag, position and holder captured when
 * the row was bound.
 */
package agenda.group.view

import android.view.View
import com.cytatec.handoff.R

class SelectionClickListener(
    val submitted: Boolean,
    val adapter:ActivityAdapter,
    val position: Int,
    val holder: ActivityAdapter.ActivityViewHolder,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val listener = adapter.listener
        // Submitted rows only report a locked tap, and neither their selection nor the callback
        // below is touched.
        if(submitted)
            listener.onLockedClick()
        else{
            val activities = adapter.activities
            if(activities[position].nodeAction.equals("make",true)){
                // The model flag is flipped and the icon is redrawn in place without notifying the
                // adapter, so the change shows at once.
                activities[position].isSelected = !activities[position].isSelected
                val tmp=activities[position].isSelected
                val resourceProvider = adapter.drawableProvider
                if(tmp)
                    holder.binding.iconTwo.setImageDrawable(resourceProvider.getDrawable(R.drawable.selection_checked))
                else
                    holder.binding.iconTwo.setImageDrawable(resourceProvider.getDrawable(R.drawable.selection_unchecked))
            }
            // This runs after the toggle for every unsubmitted row, so the listener sees the new
            // isSelected.
            listener.onActivityClick(activities[position])
        }
    }

}
