package app.checklist

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks3.PhotoClickCallback
import app.callbacks.NavigationHelper
import app.callbacks2.HistoryComparator
import app.callbacks3.BottomSheetShowListener
import app.callbacks3.WorkProgressAdapter
import app.handlers.ClickHandler
import app.media.ImageStore
import app.ui.binding.ViewRecyclerBinding
import com.cytatec.handoff.models.work_progress_update.Log
import com.cytatec.handoff.project.screens.checklist.ProjectWorkProgressDialogViewModel
import javax.inject.Inject

/**
 * Dialog fragment that lists work-progress logs in a recycler view and opens a preview when a
 * photo in a row is tapped.
 */
class ProjectWorkProgressDialog : BaseBindingDialogFragment() {
    val viewModel: ProjectWorkProgressDialogViewModel by viewModels()
    lateinit var adapter: WorkProgressAdapter

    @Inject
    lateinit var uiHelper: NavigationHelper

    @Inject
    lateinit var fileUtils: ImageStore
    /**
     * Read only in setUpViews, so it must be assigned before the views are set up; changes made
     * afterwards do not reach the adapter.
     */
    var logs: List<Log> = emptyList()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = ViewRecyclerBinding.inflate(inflater, container, false)

    /**
     * The show listener is attached here, before the dialog is returned, so it is in place when
     * the dialog first appears.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(BottomSheetShowListener(dialog, 1))
        return dialog
    }
    override fun setUpViews() {
        binding.divider.setOnClickListener(showHideAction)
        adapter = WorkProgressAdapter(
            fileUtils.imageDirectory,
            viewModel.dateAndTimeUtils,
            object : PhotoClickCallback {
                override fun onPhotoClick(photoUrl: String) = showPreviewImages(photoUrl)
            }
        )

        // sortedWith returns a new list, so the adapter gets its own sorted copy and logs keeps
        // its original order.
        adapter.logs = logs.sortedWith(HistoryComparator(2))
        adapter.notifyDataSetChanged()

        binding.recyclerView.apply {
            // The qualified name is needed because, inside apply, a bare adapter would refer to
            // the RecyclerView's own adapter property.
            adapter = this@ProjectWorkProgressDialog.adapter
            layoutManager = LinearLayoutManager(this@ProjectWorkProgressDialog.requireContext())
            itemAnimator = DefaultItemAnimator()
            setHasFixedSize(false)
        }
    }

    private val showHideAction = ClickHandler(this, 5)


    /**
     * Called by the adapter's PhotoClickCallback with the tapped photo's URL, which is passed on
     * as the image path.
     */
    private fun showPreviewImages(imagePath: String) {
        uiHelper.openWithFlag(requireContext(), imagePath, false)
    }
}
