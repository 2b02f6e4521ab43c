/*
 * Shows one snag and lets the user comment on it, attach photos and change its status.
 * initializeViews sets up the comment and attachment lists, attaches a numbered listener class to
 * each button, and observes the view model's live data through numbered handler classes. Only then
 * does it ask the view model to load the snag from the arguments. Photos go to imageFile, and
 * activityLauncher routes the camera result either to the status sheet built by showConfirmDialog,
 * while that sheet is on screen, or straight into a new image comment. isDeleted is set only when
 * deleteSnag completes and is reported in onBackPressed's fragment result.
 */
package app.attachments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.HiltBaseFragment
import app.callbacks.ActionListener
import app.callbacks.NavigationHelper
import app.callbacks2.ClickRouter
import app.callbacks2.DeferredAction
import app.callbacks2.FragmentCallback
import app.callbacks3.CloseClickListener
import com.cytatec.handoff.R
import app.handlers.ProjectDataHelper
import app.media.ResourceProvider
import app.rx.bind
import app.support.setTextChangeListener
import app.ui.binding.FormBinding2
import app.ui.binding.MainScreenBinding
import com.cytatec.handoff.models.cb.CommentAttachmentType
import com.cytatec.handoff.models.oplog.Operation
import com.cytatec.handoff.project.screens.snagdetail.SnagDetailViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import data.contracts.UserPreferences
import javax.inject.Inject

/**
 * Snag detail screen (AppNavigatorImpl.showSnagDetailFragment; the snag list passes SNAG_ID,
 * ACTIVITY_ID and the FROM_AGENDA, FROM_CHECKLIST and DELEGATE_PARAM flags). Its views are updated
 * by the kind classes of this package; on leaving it posts "SNAG_DEATILS" with SNAG_ID and
 * IS_SNAG_DELETED, which the snag list listens for.
 */
class SnagDetailFragment : HiltBaseFragment<MainScreenBinding>() {
    /**
     * The component passed in must implement SnagDetailFragmentInjector; any other type throws
     * ClassCastException.
     */
    override fun inject(component: Any) = (component as SnagDetailFragmentInjector).inject(this)

    @Inject
    lateinit var navigationProvider: ActionListener

    @Inject
    lateinit var projectExternalNavigationProvider: NavigationHelper

    @Inject
    lateinit var resourceProvider: ResourceProvider

    @Inject
    lateinit var handoffPref: UserPreferences

    /**
     * viewModels() scopes the view model to this fragment, so it outlives configuration changes
     * but not the screen.
     */
    val viewModel: SnagDetailViewModel by viewModels()

    /** The last photo taken, for a comment or for the confirm sheet. */
    var imageFile = ""

    /**
     * Assigned in initializeViews; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: CommentAdapter

    lateinit var mSnagImageAdapter: AttachmentAdapter

    /** The status confirm sheet with its mandatory photo (built by showConfirmDialog). */
    lateinit var confirmBinding: FormBinding2

    /**
     * Private and set only in deleteSnag's completion, so it stays false unless a delete succeeds.
     */
    private var isDeleted = false

    /**
     * Registered as a field initializer because the result API must be registered before the
     * fragment is started.
     */
    val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // confirmBinding is lateinit and is assigned only by showConfirmDialog, hence the
                // isInitialized check. A dismissed sheet keeps its binding but is no longer
                // attached, so a photo taken from the comment button after the sheet closed goes
                // to the comment branch.
                if (::confirmBinding.isInitialized && confirmBinding.root.isAttachedToWindow) {
                    // decodeFile reads the whole file and returns null if it cannot decode it,
                    // which leaves the icon empty.
                    confirmBinding.leadingIcon.setImageBitmap(BitmapFactory.decodeFile(imageFile))
                    // A visible detailsGroup marks that the sheet has a photo; the sheet's submit
                    // checks exactly this visibility.
                    confirmBinding.detailsGroup.visibility = View.VISIBLE
                    confirmBinding.nameLabel.visibility = View.GONE
                } else {
                    // Image comment with no text, stored under the path made relative by
                    // fileUtils.
                    viewModel.addComment("", viewModel.fileUtils.toRelativePath(imageFile), CommentAttachmentType.ATTACHMENT_IMAGE.value)
                }
            }
        }

    override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): MainScreenBinding {
        return MainScreenBinding.inflate(inflater, container, false)
    }

    override fun initializeViews() {
        val savePath = viewModel.fileUtils.imageDirectory
        mAdapter = CommentAdapter(handoffPref.userId, savePath, null)
        mSnagImageAdapter = AttachmentAdapter(savePath, ProjectDataHelper(this, 0))
        binding.listRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.listRecycler.adapter = mAdapter
        // Attachment images scroll horizontally, with DotsItemDecoration drawn over the row.
        binding.itemRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.itemRecycler.adapter = mSnagImageAdapter
        binding.itemRecycler.addItemDecoration(DotsItemDecoration())

        binding.firstButton.setOnClickListener(SnagDetailActionClickListener(this, 0))
        binding.iconImage.setOnClickListener(SnagDetailActionClickListener(this, 1))
        binding.thirdButton.setOnClickListener(SnagDetailDeleteClickListener(this, 0))
        binding.comment.setOnClickListener(CommentSendClickListener(this, 0))
        binding.searchInput.onFocusChangeListener = AppBarCollapseFocusListener(this)
        binding.searchInput.setOnClickListener(SnagDetailFocusClickListener(this, 1))
        // Every text change passes the current text to ActionUpdateHandler kind 2.
        binding.searchInput.setTextChangeListener { ActionUpdateHandler(2, this).invoke(it) }
        binding.switchControl.setOnCheckedChangeListener(WorkCompleteCheckListener(this, 0))
        // Cancel goes through the activity's back dispatcher, the same route as the system back.
        binding.cancelButton.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        // The status buttons the loaded action map shows: close (canClose), for review
        // (canMarkForReview), hold (canHold), each confirmed before the status is saved.
        binding.closeButton.setOnClickListener(CloseClickListener(this, 6))
        binding.fifthButton.setOnClickListener(ClickRouter(this, 9))
        binding.fourthButton.setOnClickListener {
            // Logged on the click, before the confirmation, so the event is counted even when the
            // user cancels.
            viewModel.logScreenEvent("CLICK_HOLD")
            navigationProvider.showConfirmation(resourceProvider.getString(R.string.confirm_snag_update_alert)) { DeferredAction(this, 2)() }
        }
        // Reopen, shown with the review mark (canReview: the snag's checkpoint lists it): the snag back to open (FragmentCallback 3).
        binding.secondButton.setOnClickListener {
            navigationProvider.showConfirmation(resourceProvider.getString(R.string.confirm_snag_update_alert)) { FragmentCallback(this, 3)() }
        }

        // Each handler class takes a kind number that picks which view it updates; every observed
        // value has its own class and kind pair.
        viewModel.canEdit.observe(viewLifecycleOwner, ActionUpdateHandler(0, this))
        viewModel.workStatusLabel.observe(viewLifecycleOwner, ActionUpdateHandler(1, this))
        // The base class's permissionsGranted drives ActionUpdateHandler kind 3, which follows
        // takePhoto's permission request.
        permissionsGranted.observe(viewLifecycleOwner, ActionUpdateHandler(3, this))
        viewModel.comments.observe(viewLifecycleOwner, CommentsUpdateHandler(0, this))
        viewModel.snagDescription.observe(viewLifecycleOwner, CommentsUpdateHandler(1, this))
        viewModel.canReview.observe(viewLifecycleOwner, CommentsUpdateHandler(2, this))
        viewModel.canClose.observe(viewLifecycleOwner, CommentsUpdateHandler(3, this))
        // The value is inverted first, so the handler gets true when the snag is editable;
        // isReadOnly true arrives as false.
        viewModel.isReadOnly.observe(viewLifecycleOwner) { NavigationUpdateHandler(0, this).invoke(!it) }
        viewModel.deleteResult.observe(viewLifecycleOwner, NavigationUpdateHandler(1, this))
        viewModel.actionResult.observe(viewLifecycleOwner, NavigationUpdateHandler(2, this))
        viewModel.isSaved.observe(viewLifecycleOwner, PaddingUpdateHandler(0, this))
        viewModel.snagTitle.observe(viewLifecycleOwner, PaddingUpdateHandler(1, this))
        viewModel.saveResult.observe(viewLifecycleOwner, PaddingUpdateHandler(2, this))
        viewModel.commentText.observe(viewLifecycleOwner, TextUpdateHandler(0, this))
        viewModel.snagStatus.observe(viewLifecycleOwner, TextUpdateHandler(1, this))
        viewModel.snagDateRaised.observe(viewLifecycleOwner, TextUpdateHandler(2, this))
        viewModel.canMarkForReview.observe(viewLifecycleOwner, TextUpdateHandler(3, this))
        viewModel.attachments.observe(viewLifecycleOwner, ViewUpdateHandler(0, this))
        viewModel.workComplete.observe(viewLifecycleOwner, ViewUpdateHandler(1, this))
        viewModel.canHold.observe(viewLifecycleOwner, ViewUpdateHandler(2, this))
        viewModel.message.observe(viewLifecycleOwner, VisibilityUpdateHandler(0, this))
        viewModel.canDelete.observe(viewLifecycleOwner, VisibilityUpdateHandler(1, this))

        // Called last so every observer is attached before the data arrives. A missing string
        // argument becomes "", and a missing flag, or null arguments, gives false.
        viewModel.loadSnag(
            arguments?.getString("SNAG_ID").orEmpty(),
            arguments?.getString("ACTIVITY_ID").orEmpty(),
            arguments?.getBoolean("FROM_AGENDA") == true,
            arguments?.getBoolean("FROM_CHECKLIST") == true,
            arguments?.getBoolean("DELEGATE_PARAM") == true
        )
    }

    /**
     * Posted on every back press, deleted or not. SNAG_ID is passed back exactly as received, so
     * it is null if it was never given.
     */
    override fun onBackPressed() {
        setFragmentResult("SNAG_DEATILS", Bundle().apply {
            putString("SNAG_ID", arguments?.getString("SNAG_ID"))
            putBoolean("IS_SNAG_DELETED", isDeleted)
        })
    }

    /** A new image file, then the camera once the permission is granted (ActionUpdateHandler 3). */
    fun takePhoto() {
        // Each photo gets a newly generated file name, which replaces the previous path in
        // imageFile.
        imageFile = viewModel.fileUtils.createImageFile(viewModel.generalUtils.generateId())
        // Only asks for the permission; the camera opens once permissionsGranted reports the
        // grant.
        requestPermissions(arrayOf(Manifest.permission.CAMERA))
    }

    /** Confirmed delete: the snag goes with a SNAG_DELETE oplog and the screen closes. */
    fun deleteSnag() {
        // Recorded before the delete chain is even subscribed, so it is written whatever the
        // delete's outcome.
        viewModel.recordOperation(Operation.SNAG_DELETE.value, null)
        viewModel.projectRepository.deleteTicket(viewModel.currentSnag.id)
            .subscribeOn(viewModel.rxSchedulerProvider.io)
            .observeOn(viewModel.rxSchedulerProvider.mainThread)
            .doOnComplete {
                // Set before deleteResult is posted, so a back result sent in response to that
                // post reports the deletion.
                isDeleted = true
                viewModel.deleteResult.postValue(Unit)
            }
            .doOnError(SnagDetailErrorConsumer(viewModel, 0))
            .bind(viewModel.rxBinder)
    }

    /** Confirmed removal of the confirm sheet's photo. */
    fun deletePhoto() {
        // Reuses CommentSendClickListener kind 1, with the sheet's photo view as the clicked view.
        CommentSendClickListener(this, 1).onClick(confirmBinding.leadingIcon)
    }

    /**
     * The status change sheet with a mandatory photo: message, photo, comment; its submit runs
     * ActionClickHandler kind 2 (comment with the photo, the status, back).
     */
    fun showConfirmDialog(message: String, status: String) {
        val dialog = BottomSheetDialog(requireContext())
        // Each call builds a new sheet and replaces confirmBinding, so camera results reach only
        // the most recent sheet.
        confirmBinding = FormBinding2.inflate(layoutInflater)
        confirmBinding.valueLabel.text = message
        confirmBinding.nameLabel.setOnClickListener { takePhoto() }
        confirmBinding.trailingIcon.setOnClickListener(SnagDetailFocusClickListener(this, 0))
        confirmBinding.leadingIcon.setOnClickListener(SnagDetailDeleteClickListener(this, 1))
        confirmBinding.footerText.setOnClickListener {
            // Without a photo nothing is saved and the sheet stays open.
            if (confirmBinding.detailsGroup.visibility == View.VISIBLE) {
                viewModel.addComment(
                    confirmBinding.inputEdit.text.toString(),
                    viewModel.fileUtils.toRelativePath(imageFile),
                    CommentAttachmentType.ATTACHMENT_IMAGE.value
                )
                // The photo comment is added before the status is saved; the sheet then closes and
                // the screen goes back.
                viewModel.updateStatus(status)
                dialog.dismiss()
                activity?.onBackPressedDispatcher?.onBackPressed()
            } else {
                // statusText is shown instead and the sheet stays open until a photo is attached.
                confirmBinding.statusText.visibility = View.VISIBLE
            }
        }
        dialog.setContentView(confirmBinding.root)
        dialog.show()
    }

}
