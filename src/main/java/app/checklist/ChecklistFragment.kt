/*
 * Shows one checklist tab's details in a RecyclerView and keeps them in step with the parent
 * screen. setupViews builds the adapter and its decorations. It then attaches observers to this
 * fragment's own ProjectChecklistViewModel and starts loading with filters read from the
 * arguments. Selected details and the open snag count go to a ProjectChecklistDetailsViewModel
 * owned by the parent fragment. The row callbacks reach back into binding, adapter and both view
 * models, so they work only after setupViews has run.
 */
package app.checklist

import com.cytatec.handoff.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import app.callbacks.ActionListener
import app.dialog.StickyHeaderDecoration
import app.media.ResourceProvider
import app.ui.binding.FrameRecyclerBinding
import com.cytatec.handoff.project.screens.checklist.ProjectChecklistDetailsViewModel
import com.cytatec.handoff.project.screens.checklist.ProjectChecklistViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ChecklistFragment : CacheStateMapper<FrameRecyclerBinding>() {

    val checklistViewModel: ProjectChecklistViewModel by viewModels()

    /**
     * Scoped to the parent fragment, so sibling tabs share one instance; requireParentFragment
     * throws if this fragment is not nested in another.
     */
    val detailsViewModel: ProjectChecklistDetailsViewModel by viewModels(ownerProducer = { requireParentFragment() })

    @Inject lateinit var navigator: ActionListener

    @Inject lateinit var resourceProvider: ResourceProvider

    /**
     * Assigned in setupViews; the row callbacks read it, so using it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: ChecklistDetailsAdapter

    /**
     * With CHECKLIST_TAB set to, say, "Snags", the listener key becomes "JALLALIO_CHECKLISTSnags";
     * without that argument only the bare prefix is used. Passing this as owner ties the listener
     * to the fragment's lifecycle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result key is scoped to the checklist tab
        parentFragmentManager.setFragmentResultListener(
            "JALLALIO_CHECKLIST" + (arguments?.getString("CHECKLIST_TAB") ?: ""),
            this
        ) { _, bundle ->

        }
    }

    override fun onResume() {
        super.onResume()
        binding.root.requestLayout()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FrameRecyclerBinding {
        return FrameRecyclerBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        val decoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
            setDrawable(resourceProvider.getDrawable(R.drawable.recyclerview_decoration_snag_count))
        }
        binding.recyclerView.addItemDecoration(decoration)
        // Flag clicks are enabled when FROM_JALLALIO is false or absent; with no arguments bundle
        // at all, null is compared and flagging is disabled.
        adapter = ChecklistDetailsAdapter(
            itemClickListener = ChecklistRowClickListener(this),
            flagClickEnabled = arguments?.getBoolean("FROM_JALLALIO") == false,
            searchName = arguments?.getString("SEARCH_QUERY")?: ""
        )

        // Gets the same adapter, so its headers follow the submitted list, and the same search
        // query the adapter was given.
        binding.recyclerView.addItemDecoration(
            StickyHeaderDecoration(adapter, binding.root,
                arguments?.getString("SEARCH_QUERY") ?:""
            )
        )
        binding.recyclerView.adapter = adapter

        checklistViewModel.checklistsByRoom.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        checklistViewModel.errorMessage.observe(viewLifecycleOwner) {
            if (it != null) Unit
        }

        checklistViewModel.selectedDetail.observe(viewLifecycleOwner) {
            if (it != null) detailsViewModel.updateChecklistDetail(it)
        }

        checklistViewModel.loading.observe(viewLifecycleOwner) {

        }

        checklistViewModel.finished.observe(viewLifecycleOwner) {

        }

        checklistViewModel.openSnagCount.observe(viewLifecycleOwner) {
            // The checklist screen's menu reads the open snag count from its activity.
            detailsViewModel.unitActivity.openSnagCount = it
        }

        // Bundle.getBoolean yields false for a missing key. With an arguments bundle, an absent
        // FROM_JALLALIO therefore means completedOnly is false and flag clicks are enabled. With
        // no bundle at all, both are false.
        checklistViewModel.loadChecklist(
            tabName = arguments?.getString("CHECKLIST_TAB") ?: "",
            activityId = arguments?.getString("ACTIVITY_ID") ?: "",
            query = arguments?.getString("SEARCH_QUERY") ?: "",
            snagsOnly = arguments?.getBoolean("IS_MANDATORY") ?: false,
            completedOnly = arguments?.getBoolean("FROM_JALLALIO") ?: false
        )
    }
}
