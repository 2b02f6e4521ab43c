package app.propertyselection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProfileCardBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.Project
import com.cytatec.handoff.models.cb.Property

/**
 * The property list nested in a selected project row (ProjectAdapter's listTwo), drawn like
 * ModuleAdapter's module rows: name, Synced or Download, and a tap reported to [listener] with the
 * project the row belongs to.
 */
class PropertyActionHandler(
    val project: Project,
    val listener: PropertyClickListener
) : RecyclerView.Adapter<PropertyActionHandler.PropertyViewHolder>() {

    /** Replacing this list does not notify the adapter; callers call notifyDataSetChanged. */
    var properties: List<Property> = emptyList()

    override fun getItemCount(): Int = properties.size

    override fun onBindViewHolder(holder: PropertyViewHolder, position: Int) {
        val currentProperty = properties[position]
        holder.binding.apply {
            nameText.text = currentProperty.propertyName
            nameText.setTextColor(
                ContextCompat.getColor(
                    nameText.context,
                    if (currentProperty.isSelected) R.color.appColor else R.color.textPrimaryColor
                )
            )
            if (currentProperty.isSynced) {
                avatarImage.setImageResource(R.drawable.ic_cloud_tick)
                detailText.text = "Synced"
            } else {
                avatarImage.setImageResource(R.drawable.ic_cloud_download)
                detailText.text = "Download"
            }
            cardLayout.setOnClickListener {
                listener.onPropertyClick(project, currentProperty)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PropertyViewHolder {
        val binding = ProfileCardBinding.inflate(LayoutInflater.from(parent.context), parent)
        return PropertyViewHolder(binding)
    }

    inner class PropertyViewHolder(val binding: ProfileCardBinding) :
        RecyclerView.ViewHolder(binding.root)
}
