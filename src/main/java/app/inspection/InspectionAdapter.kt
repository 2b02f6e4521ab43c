package app.inspection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DualButtonBinding
import com.cytatec.handoff.models.cb.InspectionDetails

// Adapter for the list of inspections
class InspectionAdapter(
    val items: MutableList<InspectionDetails>,
    val itemClickListener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Interface for handling item clicks
    fun interface OnItemClickListener {
        fun onItemClick(position: Int, item: InspectionDetails)
    }

    // Creates a new ViewHolder for each item in the RecyclerView
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row's root view is firstButton, while the stage text and selection state are set on
        // secondButton.
        val binding = DualButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return InspectionViewHolder(binding)
    }

    // Returns the total number of items in the list
    override fun getItemCount(): Int {
        return items.size
    }

    // Binds the data to the view at the specified position
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val inspection = items[position]
        val binding = (holder as InspectionViewHolder).binding

        binding.secondButton.text = inspection.stageLabel

        // Only unselected rows attach a click listener here, so a tap can only pick a different
        // stage.
        if (inspection.isSelected) {
            binding.secondButton.isSelected = true
            binding.secondButton.setOnClickListener(null)
        } else {
            binding.secondButton.isSelected = false
            binding.secondButton.setOnClickListener {
                // Reads the holder's position at click time, because the row may have moved since
                // it was bound.
                itemClickListener.onItemClick(holder.adapterPosition, inspection)
            }
        }
    }

    // Inner class that holds the view for each inspection item
    inner class InspectionViewHolder(val binding: DualButtonBinding) : RecyclerView.ViewHolder(binding.firstButton)
}
