/*
 * Shows the agenda as one row per AgendaUnit, each row holding a header and its own nested list of
 * that unit's activities. Callers fill units directly and then notify the adapter. Binding reads
 * the unit at the position, colours and labels the header, and builds a nested adapter that shares
 * the preferences, resource provider and action handlers.
 */
package app.agenda

import com.cytatec.handoff.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActivityActions
import app.media.ResourceProvider
import app.ui.binding.RecyclerHeaderBinding
import com.cytatec.handoff.models.cb.AgendaUnit
import data.contracts.UserPreferences

class AgendaAdapter constructor(val highlightGrouped: Boolean,
    val pref: UserPreferences,
    val resourceProvider: ResourceProvider,
    val actions: ActivityActions) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This backing list is mutated from outside by the agenda callbacks, so each change needs a
     * matching notify call.
     */
    val units: ArrayList<AgendaUnit> = ArrayList()

    inner class UnitViewHolder(val binding: RecyclerHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = units.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as UnitViewHolder
        val item = units[position]

        // grouped units get their own header colour when highlighting is on
        if (highlightGrouped && "true" == item.grouped) h.binding.headerText.setTextColor(resourceProvider.getColor(R.color.highlight_primary)) else  h.binding.headerText.setTextColor(
            resourceProvider.getColor(R.color.neutral_default))
        h.binding.headerText.text = item.title

        // A new nested adapter is built on every bind, so the row's activities are copied from the
        // unit each time, and the row's adapter position is passed in.
        val adapter = AgendaAdapter2(pref, resourceProvider, h.absoluteAdapterPosition , actions)
        // A unit with null activities gets an empty nested list.
        item.activities?.let {
            adapter.items.addAll(it)
            adapter.notifyDataSetChanged()
        }
        h.binding.itemList.adapter = adapter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return UnitViewHolder(RecyclerHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

}
