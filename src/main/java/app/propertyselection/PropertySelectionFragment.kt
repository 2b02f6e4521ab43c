/*
 * Shows the user's projects as a list under a company avatar. observeData loads projects from the
 * repository off the main thread into the view model's projects LiveData, and an observer passes
 * each value to a ProjectAdapter. The adapter's click handlers call back into this fragment for
 * its view model, preferences, A/B flags and navigation provider. inflateViewBinding assembles the
 * view binding by hand, and list() reads it back.
 */
package app.propertyselection

import app.abtesting.ABTesting
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.callbacks.ActionListener
import app.callbacks.NavigationHelper
import app.rx.bindSingle
import app.ui.binding.AvatarListBinding
import com.bumptech.glide.Glide
import com.cytatec.handoff.R
import com.cytatec.handoff.models.ScreenType
import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.project.screens.propertyselection.ProjectPropertySelectionViewModel
import data.contracts.UserPreferences
import de.hdodenhof.circleimageview.CircleImageView
import javax.inject.Inject
import selvavo.ActionHandler

class PropertySelectionFragment : AppNavigator() {

    @Inject
    lateinit var navigationProvider: ActionListener

    @Inject
    lateinit var subNavigator: NavigationHelper

    @Inject
    lateinit var handoffPref: UserPreferences

    @Inject
    lateinit var abTesting: ABTesting

    /**
     * Scoped to this fragment. The click handlers reach the repository, logging and download
     * helpers through it.
     */
    val viewModel: ProjectPropertySelectionViewModel by viewModels()

    /**
     * Stays null until the first projects value arrives.
     */
    var projectAdapter: ProjectAdapter? = null

    /** The project list's adapter under the name the row click handler reads (and the list observer sets). */
    var mAdapter: ProjectAdapter
        get() = projectAdapter!!
        set(value) { projectAdapter = value }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setMenuVisibility(true)
    }

    /**
     * Looks up each required child by id and throws NullPointerException naming any missing id.
     * fab is only checked for presence and is not kept in the returned AvatarListBinding.
     */
    override fun inflateViewBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_avatar_list, container, false)
        val i = R.id.avatarImage
        val avatarImage = ViewBindings.findChildViewById<CircleImageView>(view, i) ?: run {
            val iName = view.resources.getResourceName(i)
            throw NullPointerException("Missing required view with ID: $iName")
        }

        val i1 = R.id.fab
        ViewBindings.findChildViewById<FrameLayout>(view, i1) ?: run {
            val iName = view.resources.getResourceName(i1)
            throw NullPointerException("Missing required view with ID: $iName")
        }

        val i2 = R.id.recyclerView
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, i2) ?: run {
            val iName = view.resources.getResourceName(i2)
            throw NullPointerException("Missing required view with ID: $iName")
        }

        val i3 = R.id.userName
        val userName = ViewBindings.findChildViewById<AppCompatTextView>(view, i3) ?: run {
            val iName = view.resources.getResourceName(i3)
            throw NullPointerException("Missing required view with ID: $iName")
        }

        return AvatarListBinding(view as ConstraintLayout, avatarImage, recyclerView, userName)
    }

    override fun observeData() {
        viewModel.apply {
            analytics.startTimer("PROPERTY_LOAD_TIME")
            // The fetch runs on the io scheduler and results arrive on the ui scheduler. Success
            // is written into projects, and a failure's message is written into errorMessage.
            projectRepository.getProjects()
                .subscribeOn(rxSchedulerProvider.io())
                .observeOn(rxSchedulerProvider.ui())
                .doOnSuccess { projectList -> projects.value = projectList }
                .doOnError { error -> errorMessage.value = error.message }
                .bindSingle(rxBinder)
        }

        // The adapter is created and attached on the first value only. Later values replace its
        // list and redraw every row, and a null value shows as an empty list.
        viewModel.projects.observe(viewLifecycleOwner) { projects ->

            if (projectAdapter == null) {
                // The ActionHandler bound to this screen receives the project row clicks.
                projectAdapter =
                    ProjectAdapter(ActionHandler(this, 0), PropertyClickHandler(this), ModuleClickHandler(this))
                (list() as AvatarListBinding).recyclerView.adapter = projectAdapter
            }

            projectAdapter?.apply {
                this.projects = projects ?: emptyList()
                notifyDataSetChanged()
            }
        }

        viewModel.errorMessage.observe(viewLifecycleOwner) { _ ->

        }

        // Glide uses handoffPref.companyId as the model for the avatar image and skips the
        // fade-in.
        Glide.with(this).load(handoffPref.companyId).dontAnimate()
            .into((list() as AvatarListBinding).avatarImage)
    }

    /**
     * Clears any items already in the menu before the base class builds it, so this screen starts
     * from an empty menu.
     */
    override fun createOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        super.createOptionsMenu(menu, inflater)
    }

    override fun updateToolbar() {
        //To force calling onCreateOptionsMenu
        activity?.invalidateOptionsMenu()

        viewModel.apply {
            // The title "My Project", an empty second field and ScreenType.PROJECT are handed to
            // the repository rather than set on the toolbar directly.
            val info = ToolbarInfo("My Project", "", ScreenType.PROJECT)

            projectRepository.setToolbarInfo(info)
        }
    }
}
