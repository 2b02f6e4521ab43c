/*
 * Routes clicks from many screens through one View.OnClickListener. Each instance holds an owner
 * object and an integer kind, and onClick uses kind to pick a branch that casts owner to one
 * screen type and runs that screen's click action. The kind and the owner's real type must agree
 * when the handler is built, because each branch uses an unchecked cast, and a mismatch throws
 * ClassCastException only when the view is clicked. Any kind outside 0 through 16 falls to the
 * else branch, which treats owner as DisplayImageActivity. No state is kept between clicks; every
 * effect goes through the owner's own view models, bindings and navigation.
 */
package app.handlers

import android.Manifest
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.GravityCompat
import bindings.ZoomImageBinding
import app.callbacks2.ActivityDetailsFragment
import app.callbacks3.ProgressUpdateHandler
import app.callbacks3.ProjectProgressFragment
import app.callbacks3.ProjectProgressUpdateDialog
import app.checklist.ProjectWorkProgressDialog
import app.checklist.SubmitInspectionDialog
import app.form.PhotoUpdateDialog
import app.form.SignatureDialogFragment
import app.inspection.InspectionDialogFragment
import app.project.start.ProjectStartFragment
import app.sort.SortDialog
import app.support.hideKeyboard
import app.support.isNetworkAvailable
import app.tutorial.TutorialDialogFragment
import app.ui.binding.CreateUnitBinding
import app.ui.binding.DrawerScreenBinding
import app.ui.binding.EditFormBinding
import app.ui.binding.FormBinding
import app.ui.binding.SignatureBinding
import com.bumptech.glide.Glide
import com.cytatec.handoff.R
import com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginActivity
import com.cytatec.handoff.project.screens.ProjectActivity
import com.cytatec.handoff.project.screens.activity_details.ProjectActivityDetailsViewModel
import com.cytatec.handoff.project.screens.checklist.ProjectWorkProgressDialogViewModel
import com.cytatec.handoff.project.screens.sync.SyncHelpActivity
import com.cytatec.handoff2.screens.camera.CameraActivity
import com.cytatec.handoff2.screens.camera.ImagePreviewActivity
import com.cytatec.handoff2.screens.commons.DisplayImageActivity
import java.io.File
import java.io.FileOutputStream
import createunit.CreateUnitFragment

/**
 * One instance serves one view: owner is the receiver of the chosen branch's with block, and kind
 * selects the branch, for example kind 3 with a ProjectProgressUpdateDialog owner logs an event
 * and dismisses that dialog.
 */
class ClickHandler(val owner: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {

        // Selection uses kind alone and owner's type is never tested, so the as casts below are
        // the only place the pairing is enforced.
        when (kind) {
            0 -> {
                // com.cytatec.handoff.project.screens.ProjectActivity
                with(owner as ProjectActivity) {
                    // With the new navigation menu flag on, the back stack pops to
                    // R.id.nav_project and keeps that destination, since inclusive is false;
                    // otherwise the secondary drawer opens from the start edge.
                    if (viewModel.abTesting.isNewNavigationMenu) {
                        navigationProvider.popBackStack(R.id.nav_project, false)
                    } else {
                        (binding as DrawerScreenBinding).let { it.secondaryDrawer.openDrawer(GravityCompat.START) }
                    }
                }
            }
            1 -> {
                // app.callbacks2.ActivityDetailsFragment
                with(owner as ActivityDetailsFragment) {
                    // The sheet is read before the delete so that the same views can be reset once
                    // the file is gone.
                    val startBottomSheet = viewGetStartBottomSheet
                    var file = File(imagePath)
                    // The sheet is cleared only when File.delete returns true; a missing file or a
                    // failed delete leaves the icon and details in place and shows the failure
                    // toast.
                    if (file.delete()) {
                        Toast.makeText(requireContext(), "File deleted!", Toast.LENGTH_SHORT).show()
                        with(startBottomSheet) {
                            leadingIcon.setImageBitmap(null)
                            detailsGroup.visibility = View.GONE
                            nameLabel.visibility = View.VISIBLE
                        }
                    } else {
                        Toast.makeText(requireContext(), "File delete failed!", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            2 -> {
                // app.callbacks3.ProjectProgressFragment
                with(owner as ProjectProgressFragment) {
                    progressViewModel.logScreenEvent("EVENT_CLICK_UPDATE_PROGRESS")
                    val progress = progressViewModel.progressLiveData.value
                    // Exactly 100 percent on an activity not yet completed submits by posting Unit
                    // to the shared activity view model instead of opening the sheet. Progress 100
                    // with isCompleted false submits, while 99, a null value, or 100 with
                    // isCompleted true opens the update dialog. toInt truncates, so 100.4 also
                    // counts as 100.
                    if (progress != null && progress.toInt() == 100 && !progressViewModel.isCompleted) {
                        activityViewModel.submitLiveData.value = Unit
                    } else {
                        // The update sheet takes the activity's progress config.
                        val config = progressViewModel.couchbaseActivity.progressTrack?.activityProgressConfig
                        // A missing config falls back to no required comment, an optional photo, a
                        // minimum of 0 and no reverse progress. commentRequired is text compared
                        // to "true" ignoring case, so "TRUE" counts and null does not.
                        navigationProvider.showRatingDialog(
                            config?.commentRequired.equals("true", true),
                            config?.isPhotoMandatory ?: false,
                            config?.minPercentageRequired ?: 0,
                            config?.allowReverseProgress ?: false,
                            progressViewModel.progressStep,
                            ProgressUpdateHandler(this)
                        )
                    }
                }
            }
            3 -> {
                // app.callbacks3.ProjectProgressUpdateDialog
                with(owner as ProjectProgressUpdateDialog) {
                    viewModel.logScreenEvent("EVENT_CLICK_CLOSE_PROGRESS_DIALOG")
                    dismiss()
                }
            }
            4 -> {
                // app.sort.SortDialog
                with(owner as SortDialog) {
                    with(activity) {
                        // Sends an empty Bundle under the "TUTORIAL" request key through the
                        // activity's fragment manager, so a listener registered for that key is
                        // notified. If the dialog is detached, activity is null, nothing is sent,
                        // and the dialog is still dismissed.
                        this?.supportFragmentManager?.setFragmentResult("TUTORIAL", Bundle())
                    }
                    dismiss()
                }
            }
            5 -> {
                // app.checklist.ProjectWorkProgressDialog
                with(owner as ProjectWorkProgressDialog) {
                    viewModel.logScreenEvent(
                        "EVENT_CLICK_CLOSE_WORK_PROGRESS_DIALOG"
                    )
                    dismiss()
                }
            }
            6 -> {
                // app.checklist.SubmitInspectionDialog
                with(owner as SubmitInspectionDialog) {
                    viewModel.logScreenEvent("EVENT_CLICK_ADD_IMAGE")
                    // The image file is created from a freshly generated id before the camera
                    // permission is requested, so photoPath is already set when the permission
                    // result comes back.
                    photoPath = fileUtils.createImageFile(
                        viewModel.generalUtils.generateId()
                    )
                    requestPermissions(arrayOf(Manifest.permission.CAMERA))
                }
            }
            7 -> {
                // app.form.SignatureDialogFragment
                with(owner as SignatureDialogFragment)
                {
                    with(binding as SignatureBinding)
                    {
                        with(signaturePad)
                        {
                            // Clearing the strokes and showing the placeholder together return the
                            // pad to its empty look.
                            clear()
                        }
                    }
                    setPlaceholderVisible(true)
                }
            }
            8 -> {
                // app.form.PhotoUpdateDialog
                with(owner as PhotoUpdateDialog) {
                    dismiss()
                }
            }
            9 -> {
                // app.tutorial.TutorialDialogFragment
                with(owner as TutorialDialogFragment) {
                    // The null check runs first so that requireActivity cannot throw on a detached
                    // fragment. A refresh needs both attachment and a network, and either failing
                    // shows the connection toast.
                    if (activity != null && requireActivity().isNetworkAvailable()) {
                        viewModel.refresh()
                    } else {
                        Toast.makeText(requireActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            10 -> {
                // app.inspection.InspectionDialogFragment
                with(owner as InspectionDialogFragment) {
                    // Form input data is built only when the inspection state has entries; an
                    // empty or null state passes null as the form.
                    val list = viewModel.inspectionState?.first ?: emptyList()
                    val form = if (!list.isNullOrEmpty()) {
                        viewModel.buildFormInputData(viewModel.inspectionState?.first ?: emptyList())
                    } else null

                    // A blank field becomes null and any other text is trimmed: "  ok " becomes
                    // "ok" and "   " becomes null. The same rule applies to notes below.
                    var comments =  if ((binding as EditFormBinding).secondEdit.text.isNullOrBlank().not()) {
                        "${(binding as EditFormBinding).secondEdit.text?.trim()}"
                    } else null
                    var notes = if ((binding as EditFormBinding).firstEdit.text.isNullOrBlank().not()) {
                        "${(binding as EditFormBinding).firstEdit.text?.trim()}"
                    } else null

                    // With no selected details nothing is submitted and the dialog stays open.
                    selectedDetails?.let {
                        listener.onSubmit(it, comments, notes, form)
                        dismiss()
                    }
                }
            }
            11 -> {
                // createunit.CreateUnitFragment
                with(owner as CreateUnitFragment) {
                    // Acts as a check on block selection: a null or empty block floor map puts an
                    // error on the block field, and a filled map clears any earlier error.
                    if (viewModel.blockFloorMap.value.isNullOrEmpty()) {
                        with(binding as CreateUnitBinding) {
                            blockLayout.error = "Please select block first"
                        }
                    } else
                        with(binding as CreateUnitBinding) {
                            blockLayout.error = null
                        }
                }
            }
            12 -> {
                // app.project.start.ProjectStartFragment
                with(owner as ProjectStartFragment) {
                    viewModel.logScreenEvent("EVENT_CLICK_START_ACTIVITY")
                    // Unlike the inspection dialog, notes are neither trimmed nor turned into
                    // null, so an empty field sends an empty string.
                    var notes = "${(formBinding as FormBinding).noteInput.text}"
                    val list = viewModel.formState?.first ?: emptyList()
                    val form = if (!list.isNullOrEmpty()) {
                        viewModel.buildInputData(viewModel.formState?.first ?: emptyList())
                    } else null
                    var list1 = arrayListOf<String>()

                    // The local imagePath shadows the owner's property with its relative form.
                    // Only a non-empty result is added to the images list and uploaded, so without
                    // a photo an empty list is sent.
                    var imagePath = fileUtil.toRelativePath(imagePath)
                    if (imagePath.isNotEmpty()) {
                        list1.add(imagePath)
                        viewModel.awsUtils.upload(imagePath)
                    }
                    // If callback is null nothing is submitted, but dismiss below still closes the
                    // screen.
                    callback?.onSubmit(
                        phone = "${(formBinding as FormBinding).emailInput.text}",
                        name = "${(formBinding as FormBinding).nameInput.text}",
                        notes = notes,
                        images = list1,
                        forms = form
                    )
                    dismiss()
                }
            }
            13 -> {
                // com.cytatec.handoff.project.screens.sync.SyncHelpActivity
                with(owner as SyncHelpActivity) {
                    finish()
                }
            }
            14 -> {
                // com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginActivity
                with(owner as OnBoardingLoginActivity) {
                    viewModel.logScreenEvent("EVENT_CLICK_FORGOT_PASSWORD")
                    // The keyboard is hidden before the external login screen opens, so it does
                    // not stay over the next screen.
                    hideKeyboard()
                    externalNavigationProvider.openLogin2(this)
                }
            }
            15 -> {
                // com.cytatec.handoff2.screens.camera.CameraActivity
                with(owner as CameraActivity) {
                    // While cameraFragment is null no photo is taken; the capture result goes to a
                    // PhotoCaptureCallback bound to this activity.
                    cameraFragment?.takePhoto(CameraActivity.PhotoCaptureCallback(this))
                }
            }
            16 -> {
                // com.cytatec.handoff2.screens.camera.ImagePreviewActivity
                with(owner as ImagePreviewActivity)
                {
                    trackEvent("EVENT_CLICK_SAVE_IMAGE", null)
                    // With a photo editor present, its root view is rendered through the drawing
                    // cache and written over imageFile. imageFile must be non-null here, or the !!
                    // throws before anything is saved.
                    photoEditor?.let { mPhotoEditor->
                        val path = imageFile!!.absolutePath
                        val timeStamp = System.currentTimeMillis()
                        timeStamp.toString()
                        var file = File(path)
                        file.absolutePath
                        mPhotoEditor.rootView?.let { root->
                            try {
                                root.isDrawingCacheEnabled = true
                                // createNewFile returns false when the file already exists, and
                                // FileOutputStream truncates it in either case, so the new JPEG at
                                // quality 80 replaces the earlier content.
                                file.createNewFile()
                                FileOutputStream(file).use { ostream ->
                                    root.drawingCache
                                        .compress(Bitmap.CompressFormat.JPEG, 80, ostream)
                                    ostream.flush()
                                }
                            } catch (e: java.lang.Exception) {
                                // Write errors are printed and not rethrown, so the result code
                                // and finish below run whether or not the save worked.
                                e.printStackTrace()
                            }
                        }
                        val t2 = System.currentTimeMillis()
                        t2.toString()
                        (t2 - timeStamp).toString()
                    }
                    // Result code 1001 is set even when photoEditor is null and nothing was
                    // written.
                    setResult(1001)
                    finish()
                }

            }
            else -> {
                // com.cytatec.handoff2.screens.commons.DisplayImageActivity
                with(owner as DisplayImageActivity)
                {
                    setSelectedButton(1)
                    // Any pending or finished request on the zoom view is cleared before the image
                    // is loaded again.
                    Glide.with((binding as ZoomImageBinding).zoomageView.context)
                        .clear((binding as ZoomImageBinding).zoomageView)
                    // With imageCacheDisabled, both the disk and memory caches are skipped, so the
                    // image is fetched anew each time. Otherwise Glide's default caching may serve
                    // an earlier copy. Both paths report through loadListener.
                    if (imageCacheDisabled) {
                        Glide.with(this)
                            .load(imageUrl)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .listener(loadListener)
                            .into((binding as ZoomImageBinding).zoomageView)
                    } else {
                        Glide.with(this)
                            .load(imageUrl)
                            .listener(loadListener)
                            .into((binding as ZoomImageBinding).zoomageView)
                    }
                }
            }
        }
    }
}
