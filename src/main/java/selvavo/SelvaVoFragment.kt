/*
 * Shows an item's rejection history as a list in a dialog that opens expanded. setupViews hands
 * the current rejectHistories to a new SelvaVoAdapter once, so the field must be assigned before
 * the views are set up; later changes to it don't reach the adapter. Image taps go through an
 * ActionHandler of type 0, which casts its target back to this fragment to log analytics and open
 * the image. The title reports how many times the item was reopened, and a tap on the root view
 * dismisses the dialog.
 */
package selvavo

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.media.ImageStore
import app.callbacks.NavigationHelper
import app.ui.binding.DividerListBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.models.activityhistory.SelvaVo
import com.cytatec.handoff.project.screens.activity_details.selvavo.ProjectSelvaVoViewModel
import javax.inject.Inject

/**
 * The Reject History Fragment
 */
class SelvaVoFragment : BaseFragment<DividerListBinding>() {

    @Inject lateinit var externalNavigationProvider: NavigationHelper
    @Inject lateinit var fileUtils: ImageStore
    var rejectHistories: List<SelvaVo> = emptyList()
    private lateinit var mAdapter: SelvaVoAdapter

    val viewModel: ProjectSelvaVoViewModel by viewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The listener expands the sheet every time the dialog is shown.
        dialog.setOnShowListener(BottomSheetShowListener(dialog))
        return dialog
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): DividerListBinding {
        return DividerListBinding.inflate(inflater, parent, false)
    }

    override fun setupViews() {
        // Only an explicit false changes the divider; a missing argument or bundle gives null and
        // keeps the layout's background.
        val fromAgenda = arguments?.getBoolean("FROM_AGENDA")
        if (fromAgenda == false) {
            binding.bottomDivider.background =
                resources.getDrawable(R.color.gray_spacer)
        }
        // Type 0 selects the SelvaVoFragment branch of onImageClicked, which reads viewModel and
        // externalNavigationProvider from this fragment.
        mAdapter = SelvaVoAdapter(fileUtils, viewModel.dateAndTimeUtils, ActionHandler(this, 0))
        mAdapter.setRejectHistories(rejectHistories)
        mAdapter.notifyDataSetChanged()
        binding.itemList.apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = DefaultItemAnimator()
            setHasFixedSize(false)
        }

        // For 3 entries this gives "3 times", for 1 "once", and for an empty list "", in which
        // case the title text is left as laid out.
        val reOpenedCount =
            if (rejectHistories.size > 1) {
                rejectHistories.size.toString() + " times"
            } else if (rejectHistories.size == 1) {
                "once"
            } else {
                ""
            }
        if (reOpenedCount.isNotEmpty()) {
            binding.titleText.text = resources.getString(
                R.string.caption_reopened_by_reject_history,
                reOpenedCount
            )
        }

        binding.rootView.setOnClickListener { dismiss() }
    }
}
