/*
 * Shows one project's modules as cards in a RecyclerView, each with the module name, a cloud icon
 * and a status word. The caller assigns modules and then calls notifyDataSetChanged, because the
 * setter does not notify. Taps go to the listener along with the project this adapter was built
 * for.
 */
package app.propertyselection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProfileCardBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.Module
import com.cytatec.handoff.models.cb.Project

class ModuleAdapter(
    val project: Project,
    val moduleClickListener: ModuleClickListener
) : RecyclerView.Adapter<ModuleAdapter.ModuleViewHolder>() {

    /**
     * Replaced as a whole by the caller and starts empty, so nothing shows until it is set.
     */
    var modules: List<Module> = emptyList()

    override fun getItemCount(): Int {
        return modules.size
    }

    override fun onBindViewHolder(holder: ModuleViewHolder, position: Int) {
        val currentModule = modules[position]
        holder.binding.apply {
            nameText.text = currentModule.moduleName

            // Selection only changes the name colour. Both branches set it because a recycled
            // holder would otherwise keep the previous module's colour.
            if (currentModule.isSelected) {
                detailText.text = "Selected"
                nameText.setTextColor(
                    ContextCompat.getColor(
                        nameText.context,
                        R.color.appColor
                    )
                )
            } else {
                nameText.setTextColor(
                    ContextCompat.getColor(
                        nameText.context,
                        R.color.textPrimaryColor
                    )
                )
            }

            // The status word comes from the sync state: synced shows ic_cloud_tick with "Synced",
            // and otherwise it shows ic_cloud_download with "Download".
            if (currentModule.isSynced) {
                avatarImage.setImageResource(R.drawable.ic_cloud_tick)
                detailText.text = "Synced"
            } else {
                avatarImage.setImageResource(R.drawable.ic_cloud_download)
                detailText.text = "Download"
            }

            // currentModule is captured at bind time, so a tap reports the module that was shown
            // when the holder was last bound.
            cardLayout.setOnClickListener {
                moduleClickListener.onModuleClick(project, currentModule)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModuleViewHolder {
        val binding = ProfileCardBinding.inflate(LayoutInflater.from(parent.context), parent)
        return ModuleViewHolder(binding)
    }

    inner class ModuleViewHolder(val binding: ProfileCardBinding) :
        RecyclerView.ViewHolder(binding.root)
}
