/*
 * Lists projects as expandable rows. Each row holds two nested lists, listTwo for properties and
 * listOne for modules, and both are rebuilt on every bind. A row's isSelected flag sets its title
 * colour, whether the nested lists show, and the arrow's rotation (270 when open, 90 when closed).
 * Row taps go to the ActionHandler host, and the row expands or collapses itself in place.
 * Property and module taps go to the two click handlers, which are held here only as their
 * listener interfaces.
 */
package app.propertyselection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProfileBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifOptions
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.Project
import selvavo.ActionHandler

class ProjectAdapter(
    val host: ActionHandler,
    propertyClickHandler: PropertyClickHandler,
    moduleClickHandler: ModuleClickHandler
) : RecyclerView.Adapter<ProjectAdapter.ProjectViewHolder>() {

    /**
     * These are stored as interface types, and the nested adapters receive them in that form.
     */
    private val propertyClickListener: PropertyClickListener = propertyClickHandler
    private val moduleClickListener: ModuleClickListener = moduleClickHandler

    var projects: List<Project> = emptyList()

    override fun getItemCount(): Int {
        return projects.size
    }

    override fun onBindViewHolder(holder: ProjectViewHolder, position: Int) {
        val currentProject = projects[position]
        holder.binding.apply {
            titleText.text = currentProject.title

            // Both branches set colour, visibility and rotation, since a recycled holder would
            // otherwise keep another project's state.
            if (currentProject.isSelected) {
                titleText.setTextColor(
                    ContextCompat.getColor(
                        titleText.context,
                        R.color.appColor
                    )
                )
                listTwo.visibility = View.VISIBLE
                listOne.visibility = View.VISIBLE
                icon.rotation = 270f
            } else {
                titleText.setTextColor(
                    ContextCompat.getColor(
                        titleText.context,
                        R.color.textPrimaryColor
                    )
                )
                listTwo.visibility = View.GONE
                listOne.visibility = View.GONE
                icon.rotation = 90f
            }

            // This runs after the selection block, so a null list stays hidden even in a selected
            // row. For example, a selected project whose propertyList is null shows listOne but
            // not listTwo.
            currentProject.propertyList?.let { propertyList ->
                val adapter = PropertyActionHandler(currentProject, propertyClickListener)
                listTwo.adapter = adapter
                adapter.properties = propertyList
                adapter.notifyDataSetChanged()
            } ?: run { listTwo.visibility = View.GONE }

            currentProject.moduleList?.let { modulesList ->
                val adapter = ModuleAdapter(currentProject, moduleClickListener)
                listOne.adapter = adapter
                adapter.modules = modulesList
                adapter.notifyDataSetChanged()
            } ?: run { listOne.visibility = View.GONE }

            // GifOptions.DISABLE_ANIMATION makes Glide decode a GIF as a still image, and
            // dontAnimate skips the fade-in.
            Glide.with(avatar.context)
                .load(currentProject.projectImage)
                .set(GifOptions.DISABLE_ANIMATION, true)
                .dontAnimate()
                .into(avatar)

            // host.onProjectClicked runs first, and isSelected as it stands afterwards picks the
            // branch. The row then toggles its own lists and animates the icon without waiting for
            // a rebind. absoluteAdapterPosition is read when the tap happens, so it reflects any
            // moves since binding.
            innerLayout.setOnClickListener {
                host.onProjectClicked(currentProject, holder.absoluteAdapterPosition)
                if (currentProject.isSelected) {
                    host.onProjectDeSelected(currentProject,holder)
                    listTwo.visibility = View.GONE
                    listOne.visibility = View.GONE
                    icon.animate().rotation(90f).start()
                } else {
                    host.onProjectSelected(currentProject, holder)
                    listTwo.visibility = View.VISIBLE
                    listOne.visibility = View.VISIBLE
                    icon.animate().rotation(270f).start()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectViewHolder {
        val binding =
            ProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProjectViewHolder(binding)
    }

    inner class ProjectViewHolder(val binding: ProfileBinding) :
        RecyclerView.ViewHolder(binding.root)
}
