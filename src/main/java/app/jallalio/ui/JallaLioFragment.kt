/*
 * Hosts the snag list screen. It inflates its binding, connects the live view-model values to
 * small callback objects, and loads data based on its arguments. setupObservers registers every
 * observer against the view's lifecycle, builds the swipe helper on the list and fills the
 * group-by spinner before it calls loadScreen. GroupBySelectionListener reads the adapter field
 * when the spinner choice changes, and swipe state is cleared on each resume.
 */
package app.jallalio.ui

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import app.callbacks.ActionListener
import app.callbacks2.DispatchingCallback
import app.handoff.callbacks.DispatchCallback
import app.media.ResourceProvider
import app.ui.binding.SnagCloseBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.project.screens.activity_details.ProjectActivityDetailsViewModel
import com.cytatec.handoff.project.screens.activity_details.jallalio.ProjectJallaLioViewModel

class JallaLioFragment : AppNavigator() {

    lateinit var navigationProvider: ActionListener
    lateinit var resourceProvider: ResourceProvider

    // ViewModels
    val jallaLioViewModel: ProjectJallaLioViewModel by viewModels()
    /**
     * Scoped to the parent fragment, so both screens share the same activity and filter events.
     * requireParentFragment throws if this fragment has no parent fragment.
     */
    val activityDetailsViewModel: ProjectActivityDetailsViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Stays null until it is assigned, and the group-by listener ignores selections while it is
     * null.
     */
    var jallaLioAdapter: JallaLioAdapter? = null

    var swipeHelper: RowTouchListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Setup result listeners
        parentFragmentManager.setFragmentResultListener("SNAG_DEATILS", this, DispatchingCallback(this, 2))
        parentFragmentManager.setFragmentResultListener("CHECKLIST_JALLALIO", this, DispatchingCallback(this, 2))
    }

    override fun onResume() {
        super.onResume()
        // Forgets rows swiped before leaving the screen. The ?. skips this when setupObservers has
        // not yet created a helper.
        swipeHelper?.swipedRows?.clear()
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        return SnagCloseBinding.inflate(inflater, container, false)
    }

    override fun setupObservers() {

        val fromAgenda = arguments?.getBoolean("FROM_AGENDA") ?: false


        // Each observer stops when the view is destroyed. Every emission builds a fresh callback
        // from the fragment and an integer.
        jallaLioViewModel.openSnagCount.observe(viewLifecycleOwner) {
            ProjectDetailsCallback(this, 1).invoke(it)
        }

        jallaLioViewModel.closedSnagCount.observe(viewLifecycleOwner) { event ->
            SnagEventHandler(this, 2).invoke(event)
        }

        jallaLioViewModel.forReviewSnagCount.observe(viewLifecycleOwner) { event ->
            SnagStatusCallback(this, 2).invoke(event)
        }

        jallaLioViewModel.holdSnagCount.observe(viewLifecycleOwner) { event ->
            SnagStatusCallback(this, 0).invoke(event)
        }

        jallaLioViewModel.uiState.observe(viewLifecycleOwner) { event ->
            JallaLioCallback(this, 0).invoke(event)
        }

        jallaLioViewModel.isLoading.observe(viewLifecycleOwner) { event ->
            DispatchCallback(this, 2).invoke(event)
        }

        jallaLioViewModel.selectedFilterCount.observe(viewLifecycleOwner) { event ->
            FilterDialogCallback(this, 0).invoke(event)
        }

        jallaLioViewModel.isRefreshing.observe(viewLifecycleOwner) { event ->
            ProjectDetailsCallback(this, 0).invoke(event)
        }

        jallaLioViewModel.progress.observe(viewLifecycleOwner) { event ->
            SnagRemovalCallback(this, 0).invoke(event)
        }

        jallaLioViewModel.selectedSnag.observe(viewLifecycleOwner) { event ->
            SnagEventHandler(this, 1).invoke(event)
        }

        jallaLioViewModel.statusMessage.observe(viewLifecycleOwner) { event ->
            SnagRemovalCallback(this, 1).invoke(event)
        }
        // Rebuilt each time setupObservers runs, replacing any helper left from an earlier view.
        swipeHelper = RowTouchListener(requireActivity(), (binding as SnagCloseBinding).rvJallaLio)
        jallaLioViewModel.checkpointLogs.observe(viewLifecycleOwner) { event ->
            JallaLioCallback(this, 2).invoke(event)
        }

        // Set up our spinner
        ArrayAdapter.createFromResource(requireContext(), R.array.group_by, R.layout.layout_spinner_popup).also { adapter ->
            if(fromAgenda){
                // Agenda entry uses the platform dropdown row. Other entries use the app's own
                // row, which is paired below with a custom popup background.
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }else{
                adapter.setDropDownViewResource(R.layout.item_spinner_text_dropdown)
            }
            (binding as SnagCloseBinding).spinner.adapter = adapter
        }

        (binding as SnagCloseBinding).spinner.onItemSelectedListener = GroupBySelectionListener(this)

        // Parent-scoped events go through the same callback classes as the local ones.
        activityDetailsViewModel.activityEvent.observe(viewLifecycleOwner) { event ->
            SnagEventHandler(this, 0).invoke(event)
        }

        activityDetailsViewModel.filterEvent.observe(viewLifecycleOwner) { event ->
            FilterDialogCallback(this, 1).invoke(event)
        }

        val fromChecklist = arguments?.getBoolean("FROM_CHECKLIST") ?: false
        val activityId = arguments?.getString("ACTIVITY_ID") ?: ""

        // Runs last, once all observers and the spinner listener are attached.
        jallaLioViewModel.loadScreen(fromAgenda, activityId, fromChecklist)

        if(!fromAgenda) {
            (binding as SnagCloseBinding).spinner.setPopupBackgroundResource(R.drawable.bg_radius_16_valid)
        }
    }

    companion object {
        /**
         * Bolds characters 0 and 1 only, so "AB-12" shows "AB" in bold. The string needs at least
         * two characters, since setSpan throws when the end index passes the length.
         */
        fun makeBold(s: String): SpannableString{
            val str = SpannableString(s)
            str.setSpan(StyleSpan(Typeface.BOLD), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return str
        }
    }
}
