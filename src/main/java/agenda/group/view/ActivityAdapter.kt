/*
 * Shows a fixed list of activities as RecyclerView rows inflated from the grouped_info layout.
 * Each bind fills in the unit label, node name and a status text, and dims submitted rows to half
 * opacity. It shows a selection checkbox for "make" activities and a plain icon for the others,
 * hiding both once the activity is submitted. Taps go to a SelectionClickListener created on each
 * bind, which flips the selection and reports to the listener given here.
 */
package agenda.group.view

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import app.callbacks3.ViewInflater
import app.media.ResourceProvider
import app.ui.binding.GroupedInfoBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.CouchbaseActivity

class ActivityAdapter(
    val activities:List<CouchbaseActivity>,
    val drawableProvider: ResourceProvider,
    val listener: ActivityActionListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
          return activities.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
         // The cast holds because onCreateViewHolder only ever returns ActivityViewHolder.
         val viewHolder = holder as ActivityViewHolder
         val binding = viewHolder.binding
         binding.textOne.setText(activities[position].unitLabel)
         binding.textThree.setText(activities[position].nodeDisplayName)
         val submitted = activities[position].submitTag.equals("submitted",true)
         binding.root.alpha=if(submitted) 0.5f else 1.0f
         // A "submitted" tag outranks the status, and "active" in any case reads "In Progress".
         // Any other status, such as "paused", is shown unchanged.
         val status = if(submitted) "Submitted" else if(activities[position].activityStatus.equals("active",true))"In Progress" else activities[position].activityStatus
         binding.textTwo.setText(status)
         binding.group.visibility = if(activities[position].isRecentlyUpdated) View.VISIBLE else View.GONE
         // The value is lowercased so that "MAKE" or "Make" also gets the checkbox branch, which
         // matches the case-insensitive check in SelectionClickListener.
         val nodeAction = activities[position].nodeAction.lowercase()
         if(nodeAction.equals("make")){
              binding.iconOne.visibility=View.GONE
              binding.iconTwo.visibility=if(submitted) View.GONE else View.VISIBLE
              // Selection lives on the activity model, so the checkbox stays correct when a
              // recycled row is bound again.
              val tmp = activities[position].isSelected
              if(tmp)
                  binding.iconTwo.setImageDrawable(drawableProvider.getDrawable(R.drawable.selection_checked))
              else
                  binding.iconTwo.setImageDrawable(drawableProvider.getDrawable(R.drawable.selection_unchecked))
         }else{
              binding.iconOne.visibility=if(submitted) View.GONE else View.VISIBLE
              binding.iconTwo.visibility=View.GONE
         }
         // A new listener is attached on every bind so it captures this row's current position and
         // submitted flag, replacing the one left from the row's previous item.
         binding.root.setOnClickListener(SelectionClickListener(submitted,this,position,viewHolder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = GroupedInfoBinding.bind(ViewInflater.inflate(parent,R.layout.grouped_info,parent,false))
        return ActivityViewHolder(binding)
    }
    inner class ActivityViewHolder(val binding:GroupedInfoBinding):RecyclerView.ViewHolder(binding.root){
    }
}
