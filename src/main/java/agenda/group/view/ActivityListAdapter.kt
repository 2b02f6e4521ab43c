/*
 * Shows each activity's unit label as one row, from a fixed list given at construction.
 * RecyclerView takes the row count from getItemCount, builds each row from the text_value_cell
 * layout in onCreateViewHolder, and fills it by position in onBindViewHolder.
 */
package agenda.group.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.AppCompatTextView
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.CouchbaseActivity
import app.ui.binding.TextPairBinding

class ActivityListAdapter(val activities: List<CouchbaseActivity>) : RecyclerView.Adapter<ActivityListAdapter.ActivityViewHolder>() {
    override fun getItemCount(): Int {
        return activities.size
    }

    override fun onBindViewHolder(holder: ActivityViewHolder, position: Int) {
        holder.binding.secondText.text = activities[position].unitLabel
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.text_value_cell, parent, false)
            ?: throw NullPointerException("rootView")
        // The cast requires the layout's root to be an AppCompatTextView itself. That one view
        // fills both the root and secondText slots of TextPairBinding.
        val textView = inflate as AppCompatTextView
        val binding = TextPairBinding(textView, textView)
        return ActivityViewHolder(binding)
    }

    inner class ActivityViewHolder(val binding: TextPairBinding) : RecyclerView.ViewHolder(binding.root)
}
