package app.checklist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.TextListAdapter
import app.ui.binding.ChecklistDetailsBinding
import com.cytatec.handoff.models.cb.ChecklistDetail

/**
 * The checklist tab's list: one item per room, titled with the room name (items, which the sticky
 * header reads) over a ChecklistDetailsComponentView holding that room's checkpoint rows. Row
 * flag clicks reach itemClickListener only when flagClickEnabled; matches of searchName are
 * highlighted in the rows.
 */
class ChecklistDetailsAdapter(
    private val itemClickListener: ItemClickListener,
    private val flagClickEnabled: Boolean,
    private val searchName: String
) : TextListAdapter<ChecklistDetailsAdapter.RoomViewHolder>() {

    private var rooms: Map<String, List<ChecklistDetail>> = emptyMap()

    /** The rooms and their keys under the names the reload after a result (TaggedDispatcher) empties. */
    var groupedItems: Map<String, List<ChecklistDetail>>
        get() = rooms
        set(value) { rooms = value }
    var groupKeys: List<String>
        get() = items
        set(value) { items = value }

    class RoomViewHolder(val binding: ChecklistDetailsBinding) : RecyclerView.ViewHolder(binding.root)

    fun submitList(checklistsByRoom: Map<String, List<ChecklistDetail>>) {
        rooms = checklistsByRoom
        items = checklistsByRoom.keys.toList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomViewHolder =
        RoomViewHolder(ChecklistDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RoomViewHolder, position: Int) {
        val room = items[position]
        holder.binding.labelText.text = room
        with(holder.binding.detailsView) {
            itemClickListener = if (flagClickEnabled) this@ChecklistDetailsAdapter.itemClickListener else null
            itemPosition = position
            searchQuery = searchName
            checklistDetails = rooms[room] ?: emptyList()
        }
    }

    /**
     * Shows one changed row of a bound room item: the room's row at rowPosition is replaced by
     * checklistDetail and the room's rows are redrawn.
     */
    fun bindChecklistDetails(viewHolder: RecyclerView.ViewHolder, rowPosition: Int, checklistDetail: ChecklistDetail) {
        val detailsView = (viewHolder as RoomViewHolder).binding.detailsView
        detailsView.checklistDetails = detailsView.checklistDetails.toMutableList().also {
            it[rowPosition] = checklistDetail
        }
    }
}
