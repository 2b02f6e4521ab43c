/*
 * Dialog for adding or editing a snag action. setupViews reads the arguments, fills the labels,
 * wires the click handlers and observes the view model's attachments, busy state and permission
 * results. Taking a photo runs in a fixed order: onAddImageClicked first creates the image path
 * and then asks for camera permission, and later results come back through permissionResult and
 * resultLauncher. AttachmentAdapter shows the attached files and sends delete clicks back through
 * ActionHandler. setSubmitEnabled toggles the submit button's state and colours together.
 */
package app.snag

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.Attachment
import com.cytatec.handoff.project.screens.snagaction.SnagActionViewModel
import app.handoff.callbacks.ScreenClickListener as ButtonClickListener
import app.handoff.callbacks.MultiActionCallback as ChangeCallback
import app.handoff.callbacks.DispatchCallback
import app.handoff.callbacks.LambdaDispatcher as StateCallback
import app.handoff.callbacks.ClickHandler as ViewClickListener
import app.callbacks.ActionListener
import app.callbacks.NavigationHelper
import app.handoff.callbacks.ClickHandler
import app.ui.about.ViewCallback as DataObserver
import app.callbacks2.ClickRouter as ClickCallback
import app.support.setTextChangeListener
import app.callbacks3.BottomSheetShowListener
import selvavo.ActionHandler
import app.ui.binding.SnagBinding
import app.media.ImageStore
import app.media.ResourceProvider
import app.bridge.CallbackAdapter as ResultConsumer
import app.base.BaseViewModel

class SnagActionDialog : ItemInflater() {

    /**
     * Scoped to this fragment by viewModels(), so it lives as long as the dialog does.
     */
    val mViewModel: SnagActionViewModel by viewModels()
    val mPathList = ArrayList<String>()
    lateinit var navigationProvider: ActionListener
    lateinit var projectExternalNavigationProvider: NavigationHelper
    lateinit var mResourceProvider: ResourceProvider
    lateinit var fileUtils: ImageStore
    lateinit var actionListener: SnagActionListener
    lateinit var mAdapter: AttachmentAdapter

    /**
     * Null when the SNAG_ID argument is missing; fetchSnag then receives an empty string and the
     * open-snag click does nothing.
     */
    var mSnagId: String? = null
    var mIsLoaded: Boolean = false

    /**
     * Only compared with "EDIT"; any other value, null included, takes the add branch.
     */
    var urlAction: String? = null

    var mSnagDescription: String = ""
    /**
     * Never set in this class, so unless it is changed from outside it stays false.
     */
    var mHideIndicator: Boolean = false
    var mPhotoMandatory: Boolean = false

    /**
     * Registered in a field initializer, so registration happens while the fragment is
     * constructed, as the result API needs; each result goes to a ResultConsumer built with kind
     * 15.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ResultConsumer(this, 15).onActivityResult(it) }

    /**
     * callbacks returns null until actionListener has been assigned.
     */
    interface SnagActionListener {
        fun onSubmit(description: String, snagId: String, action: String, attachment: MutableList<Attachment>)
        fun onPathSelected(mCurrentPhotoPath: String)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bsDialog = super.onCreateDialog(savedInstanceState)
        bsDialog.setOnShowListener(BottomSheetShowListener(bsDialog, 2))
        return bsDialog
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val binding = SnagBinding.bind(
            inflater.inflate(R.layout.dialog_snag_layout, container, false)
        )
        return binding
    }

    override fun setupViews() {

        // Back presses and outside touches cannot close the dialog; closing goes through
        // viewClose, which logs an event before dismissing.
        this.isCancelable = false

        mSnagId = arguments?.getString("SNAG_ID")
        urlAction = arguments?.getString("SNAG_ACTION")
        // The attachment argument is read but its value is not used.
        arguments?.getString("SNAG_ATTACHMENT")
        mSnagDescription = arguments?.getString("SNAG_DESCRIPTION") ?: ""
        // getBoolean returns false for a missing key, so the fallback only covers a missing
        // arguments bundle.
        mPhotoMandatory = arguments?.getBoolean("PHOTO_MANDATORY") ?: false

        // The fetch starts before any view is wired; its results arrive later through the
        // observers below.
        mViewModel.fetchSnag(mSnagId ?: "")

        val binding = this.getBinding() as SnagBinding

        if (urlAction == "EDIT") {

            binding.tvActionLabel.setText(
                mResourceProvider.getString(
                    R.string.dialog_close_action_button_edit
                )
            )
            binding.tvSecondaryAction.visibility = View.GONE

        } else {

            // With mHideIndicator false, this hides the secondary action just as EDIT does; it
            // stays visible only when the flag is true.
            if (!mHideIndicator) {
                binding.tvSecondaryAction.visibility = View.GONE
            }

            binding.tvActionLabel.setText(
                mResourceProvider.getString(
                    R.string.dialog_close_action_button_add
                )
            )

        }
        binding.tvHeader.setText(
            arguments?.getString("SNAG_ACTION_HEADER") ?: ""
        )
        binding.tvTitle.setText(
            arguments?.getString("SNAG_ACTION_TITLE") ?: ""
        )
        // An empty description leaves whatever text the layout declares.
        if (mSnagDescription.isNotEmpty()) {
            binding.etComments.setText(mSnagDescription)
        }
        val edAddComment = binding.etComments
        // The listener is attached after the prefilled setText, so that initial text does not pass
        // through DispatchCallback kind 14.
        edAddComment.setTextChangeListener { DispatchCallback(this, 14).invoke(it) }
        if (mPhotoMandatory) {
            binding.tvAddPhoto.setText(
                getString(R.string.label_add_photo_mandatory)
            )

        } else {
            binding.tvAddPhoto.setText(getString(R.string.dialog_close_action_add_photos))

        }

        // Example: an add with an optional photo starts enabled; an add with a mandatory photo, or
        // any EDIT, starts disabled until a later call to setSubmitEnabled(true).
        if (!mPhotoMandatory && urlAction != "EDIT") {
            setSubmitEnabled(true)
        }
        else {
            setSubmitEnabled(false)
        }


        // Observing with viewLifecycleOwner ties each observer to the view, so it is removed when
        // the view is destroyed and not stacked when the view is recreated.
        mViewModel.attachments.observe(viewLifecycleOwner, Observer(ChangeCallback(this, 12)))

        mViewModel.isBusy.observe(viewLifecycleOwner, Observer { StateCallback(this, 10).invoke(it) })

        binding.viewClose.setOnClickListener(ActionClickListener(this, 1))

        binding.tvSecondaryAction.setOnClickListener(ClickHandler(this, 8))

        binding.tvAddPhoto.setOnClickListener(ViewClickListener(this, 13))

        binding.ivIcon.setOnClickListener(ButtonClickListener(this, 14))

        binding.btnSubmit.setOnClickListener(ClickCallback(this, 8))

        binding.tvOpenSnag.setOnClickListener(ActionClickListener(this, 0))

        // Local files are looked up under the view model's image directory; the adapter falls back
        // to the remote prefix when no local file is found.
        mAdapter = AttachmentAdapter(mViewModel.fileUtils.imageDirectory, ActionHandler(this, 4))

        binding.rvAttachments.adapter = mAdapter

        binding.rvAttachments.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvAttachments.itemAnimator = DefaultItemAnimator()
        // Not fixed-size because the attachment list changes while the dialog is open.
        binding.rvAttachments.setHasFixedSize(false)

        permissionResult.observe(viewLifecycleOwner, Observer { DataObserver(this, 10).invoke(it) })
    }

    fun onAddImageClicked() {
        // The click is logged first, so the event is recorded even if permission is later denied.
        BaseViewModel.logScreenEvent(mViewModel, "EVENT_CLICK_ADD_IMAGE")
        // The image path is created before permission is requested, so mCurrentPhotoPath is
        // already set when the permission result arrives.
        // The extension is ImageStore's default (the decompiled default-argument call passed mask 4).
        mCurrentPhotoPath = fileUtils.createImageFile(mSnagId ?: "")
        requestPermissions(arrayOf(Manifest.permission.CAMERA))
    }

    /**
     * Empty until onAddImageClicked runs; photoPath reads and writes this same field.
     */
    var mCurrentPhotoPath = ""

    // The names its click, result and delete helpers read these by
    val viewModel: SnagActionViewModel get() = mViewModel
    val snagId: String? get() = mSnagId
    val action: String? get() = urlAction
    val photoMandatory: Boolean get() = mPhotoMandatory
    var photoPath: String
        get() = mCurrentPhotoPath
        set(value) { mCurrentPhotoPath = value }
    val launcher: ActivityResultLauncher<Intent> get() = resultLauncher
    /**
     * Reading actionListener before it is assigned would throw, so isInitialized is checked first.
     */
    val callbacks: SnagActionListener? get() = if (::actionListener.isInitialized) actionListener else null

    /** Photos deleted in this sheet. */
    val resultImages = ArrayList<String>()

    /** The file picked while its picker is open (CallbackDispatcher kind 9). */
    var pendingValue = ""


    /**
     * Sets clickable and enabled together and picks the active or inactive colour pair; it reads
     * the binding, so it must only be called once the view exists.
     */
    fun setSubmitEnabled(isEnabled: Boolean) {
        val binding = this.getBinding() as SnagBinding
        binding.btnSubmit.isClickable = isEnabled
        binding.btnSubmit.isEnabled = isEnabled
        if (isEnabled) {
            binding.btnSubmit.setBackgroundColor(
                mResourceProvider.getColor(
                    R.color.site_open_btn_active_color
                )
            )

            binding.btnSubmit.setTextColor(
                mResourceProvider.getColor(
                    R.color.white
                )
            )
        } else {
            binding.btnSubmit.setBackgroundColor(
                mResourceProvider.getColor(
                    R.color.sign_in_button_deactive_color
                )
            )

            binding.btnSubmit.setTextColor(
                mResourceProvider.getColor(
                    R.color.en_route_color
                )
            )

        }
    }

}
