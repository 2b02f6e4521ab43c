/*
 * Routes a click to one of several screens using an integer action code, and treats `target` as
 * the screen type that code expects. Each branch reads and changes state on that target, such as
 * view models, bindings, files, dialogs and image loads. The listener keeps no state of its own
 * apart from the pair it was built with. Any code outside 0 to 9 falls through to the image
 * display branch.
 */
package app.callbacks3

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.agenda.callbacks.DeferredAction
import app.agenda.callbacks.ProjectAgendaFragment
import app.agenda.callbacks.ScreenCallback
import app.attachments.SnagDetailFragment
import app.base.logScreenEvent
import app.checklist.SubmitInspectionDialog
import app.form.SignatureDialogFragment
import app.inspection.InspectionDialogFragment
import bindings.PhotoEditorBinding
import bindings.ZoomImageBinding
import app.support.hideKeyboard
import app.ticket.ui.TicketHomeFragment
import app.ui.binding.EditorScreenBinding
import app.ui.binding.SignatureBinding
import app.ui.binding.SubmitDialogBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.SnagStatus
import com.cytatec.handoff2.screens.camera.CameraActivity
import com.cytatec.handoff2.screens.camera.ImagePreviewActivity
import com.cytatec.handoff2.screens.commons.DisplayImageActivity
import filter.ui.FilterDialogFragment
import java.io.File

/**
 * The cast in each branch only succeeds when `target` matches `action`, so a mismatched pair
 * throws ClassCastException when the click happens, not when the listener is built.
 */
class CloseClickListener(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action){
            0 -> {
                (target as ProgressUpdateFragment).let {
                    it.viewModel.logScreenEvent("EVENT_CLICK_CLOSE_KEYBOARD")
                    it.requireActivity().hideKeyboard()
                }
            }
            1 -> {
                (target as ProjectAgendaFragment).let {
                    it.agendaViewModel.logScreenEvent("CLICK_FILTER_FAB")
                    // The FAB colour is chosen before the dialog opens: the accent colour when any
                    // filter is applied, the default colour when none is.
                    val fabColor = if (it.agendaViewModel.appliedFilterMap.isNotEmpty()) it.resourceProvider.getColor(R.color.accent_selected)
                        else it.resourceProvider.getColor(R.color.app_bar_default)
                    val navigationProvider = it.navigationProvider
                    val agendaViewModel = it.agendaViewModel
                    // mark each filter value as selected when it is among the applied filters
                    for ((filterKey, filterValues) in agendaViewModel.filterMap) {
                        if (filterKey.keyTitle == "By Users") {
                            for (filterValue in filterValues) {
                                if (filterValue.title.length == 0) {
                                    filterValue.title = "Pending to be Picked"
                                }
                            }
                        }
                        // A null lookup means this key has no applied values, so control skips to
                        // the reset below.
                        val selectedValues = agendaViewModel.appliedFilterMap[filterKey]
                        if (selectedValues != null) {
                            filterKey.isAnyChildValueSelected = true
                            for (filterValue in filterValues) {
                                // Each flag is cleared before matching, so selections left over
                                // from an earlier opening do not survive.
                                filterValue.isSelected = false
                                for (selectedValue in selectedValues) {
                                    if (selectedValue.title == filterValue.title) {
                                        filterValue.isSelected = true
                                    }
                                }
                            }
                            // This skips the unconditional reset that follows, which is only for
                            // keys that have no applied values.
                            continue
                        }
                        if (filterKey.keyTitle == "By Users") {
                            for (filterValue in filterValues) {
                                if (filterValue.title.length == 0) {
                                    filterValue.title = "Pending to be Picked"
                                }
                            }
                        }
                        // For a key with nothing applied, the key flag and every value flag are
                        // cleared.
                        filterKey.isAnyChildValueSelected = false
                        for (filterValue in filterValues) {
                            filterValue.isSelected = false
                        }
                    }
                    // The dialog receives the same map objects whose flags were just set.
                    navigationProvider.showFilterDialog(
                        agendaViewModel.filterMap,
                        it.agendaViewModel.appliedFilterMap,
                        fabColor,
                        onApply = ScreenCallback(it, 4)
                    )
                }
            }
            2 -> {
                //delete image
                (target as SubmitInspectionDialog).let{
                    it.viewModel.logScreenEvent("EVENT_CLICK_DELETE_IMAGE")
                    // `File.delete` returns false instead of throwing when the file is missing or
                    // cannot be removed, so the UI is reset only on success.
                    val fileDelete = File(it.photoPath).delete()
                    if (fileDelete){
                        Toast.makeText(it.requireContext(),"File deleted!",Toast.LENGTH_SHORT).show()
                        (it.binding as SubmitDialogBinding).photoImg.setImageBitmap(null)
                        (it.binding as SubmitDialogBinding).editLayout.visibility = View.GONE
                        (it.binding as SubmitDialogBinding).layoutCamera.visibility = View.VISIBLE
                        // Input is validated again because the photo it may depend on is now gone.
                        it.validateInput()
                    }else{
                        Toast.makeText(it.requireContext(),"File delete failed!",Toast.LENGTH_SHORT).show()

                    }
                }
            }
            3 ->{
                (target as FilterDialogFragment).let{
                    // The selection is applied while the dialog is still attached, and only then
                    // is it dismissed.
                    it.applySelection()
                    it.dismiss()
                }
            }
            4 ->{
                (target as SignatureDialogFragment).let{
                    (it.binding as SignatureBinding).signaturePad.clear()
                }
            }
            5 -> {
                (target as InspectionDialogFragment).let {
                    val activity = it.activity
                    // The keyboard is hidden only when the fragment is attached to an activity and
                    // the clicked view is known, because the view supplies the window token.
                    // Otherwise nothing happens.
                    if (activity != null && v != null) {
                        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .hideSoftInputFromWindow(v.windowToken, 0)
                        // Clearing focus stops the view from keeping input focus after the
                        // keyboard is closed.
                        v.clearFocus()
                    }
                }
            }
            6 -> {
                (target as SnagDetailFragment).let {
                    it.viewModel.logScreenEvent("CLICK_CLOSE")
                    // When `rowId` is null the `let` yields null, which is not `true`, so the
                    // plain close alert is shown.
                    if(it.viewModel.currentSnag.rowId?.let { it1 ->
                            it.viewModel.isPhotoNeeded(it1) } == true){
                        it.showConfirmDialog(it.resourceProvider.getString(R.string.photo_required_close_dialog),
                            SnagStatus.CLOSE.value
                        )
                    }else {
                        // When no photo is needed, the action is deferred until the user confirms
                        // the alert.
                        it.navigationProvider.showAlert(
                            R.string.close_snag_dialog_text,
                            DeferredAction(it, 3)
                        )
                    }
                }
            }
            7 ->{
                (target as TicketHomeFragment).let {
                    (it.binding as EditorScreenBinding).searchInput.setText("")
                    (it.binding as EditorScreenBinding).titleText.visibility = View.GONE
                    val ticketViewModel = it.ticketHomeViewModel
                    val searchProjection = ticketViewModel.searchProjectionLiveData
                    // The view model's projection is copied before `query` is cleared, so the
                    // LiveData receives a new object instead of a mutated instance it already
                    // holds.
                    val projection = ticketViewModel.searchProjection.copy()
                    projection.query = null
                    searchProjection.value = projection
                    // The view model field is pointed at the value just assigned, which keeps the
                    // field and the LiveData in step.
                    ticketViewModel.searchProjection = searchProjection.value!!
                }
            }
            8 ->{
                (target as CameraActivity).let {
                    // If `cameraFragment` is null, the click does nothing.
                    it.cameraFragment?.zoomOut()
                }
            }
            9 ->{
                (target as ImagePreviewActivity).let {
                    it.trackEvent("EVENT_CLICK_ERASE_DRAWING", null);
                    (it.binding as PhotoEditorBinding).thirdLabel.alpha = 0.5f;
                    // The `!!` throws if `photoEditor` is null. A null brush view only skips the
                    // eraser setup.
                    val brushDrawingView = it.photoEditor!!.brushDrawingView
                    if (brushDrawingView != null) {
                        brushDrawingView.setBrushEraserColor(0)
                        brushDrawingView.d.strokeWidth = brushDrawingView.b
                        brushDrawingView.d.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                    }
                }
            }
            else -> {
                (target as DisplayImageActivity).let {
                (it.binding as ZoomImageBinding).zoomageView.context.let { ctx ->
                    val requestManager = Glide.with(ctx)
                    // Any pending or finished Glide load on the zoom view is cleared before a new
                    // load starts.
                    requestManager
                        .clear ((it.binding as ZoomImageBinding).zoomageView)
                }
                it.setSelectedButton(2)
                (it.binding as ZoomImageBinding).frameLayout.visibility = View.VISIBLE
                // The large image is addressed by `fileName`. If it fails, `imageUrl` is loaded as
                // the fallback.
                val glideUrl: String =
                    "https://media.example/large/" + it.fileName
                if (it.imageCacheDisabled) {
                    // With caching disabled, both disk and memory caches are bypassed. The clone
                    // used for the error request inherits those options.
                    val request: RequestBuilder<Drawable> = Glide.with(it)
                        .load(glideUrl)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                    // The fallback is cloned with its own error and thumbnail set to null, so a
                    // failed fallback ends the chain instead of retrying itself.
                    request.error(
                        request.clone()
                            .error(null as RequestBuilder<Drawable>?)
                            .thumbnail(null as RequestBuilder<Drawable>?)
                            .load(it.imageUrl)
                    ).listener(it.loadListener)
                        .into((it.binding as ZoomImageBinding).zoomageView)
                } else {
                    // With caching enabled, Glide's default cache settings apply, and the fallback
                    // chain is the same as in the branch above.
                    val request: RequestBuilder<Drawable> = Glide.with(it).load(glideUrl)
                    request.error(request.clone()
                        .error(null as RequestBuilder<Drawable>?)
                        .thumbnail(null as RequestBuilder<Drawable>?)
                            .load(it.imageUrl)
                    ).listener(it.loadListener)
                        .into((it.binding as ZoomImageBinding).zoomageView)
                    }
                }
            }
        }
    }

}
