/*
 * Routes one click to a handler chosen by kind. Each handler casts target to the screen type it
 * expects, then works directly on that screen's view model, binding and providers. The kind given
 * at construction must match the type of target, or the cast in onClick throws ClassCastException.
 * Any kind outside 0 to 14 falls to the else branch and is treated as the forgot-password screen.
 * The router keeps no state of its own beyond its two constructor values. The longest branches
 * gather form answers into a map and save them off the main thread, and validate a snag before
 * handing it to the dialog's action listener.
 */
package app.callbacks2

import android.view.View
import android.widget.Toast
import app.agenda.callbacks.ResultProvider
import app.callbacks.ActionListener
import app.rx.RxBindings
import app.snag.SnagActionDialog
import app.ui.binding.SeekBarFormBinding
import app.ui.binding.SnagBinding
import app.ui.binding.TabPagerBinding
import com.cytatec.handoff.models.cb.Attachment
import com.cytatec.handoff.models.cb.FormFieldInputType
import com.cytatec.handoff.models.cb.Snag
import com.cytatec.handoff.models.cb.SnagStatus
import com.cytatec.handoff2.R
import com.google.gson.Gson
import org.wordpress.aztec.AztecText
import java.io.File

// Click listener shared by several screens; [kind] picks the handler, [target] is the screen it acts on.
class ClickRouter(val target: Any, val kind: Int) : View.OnClickListener {
    /**
     * Each branch starts with an unchecked cast of target, so a mismatched kind and target pair
     * fails at click time rather than when the router is built.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val f = target as ActivityDetailsFragment
                f.viewModel.logScreenEvent("EVENT_CLICK_LAUNCH_FORM_FRAGMENT")
                // The analytics parameters are built from the view model at click time, so they
                // reflect its state when the form is launched.
                ActionListener.ActionDefaults.launchForm(
                    f.navigationProvider,
                    f.viewModel.buildAnalyticsParams()
                )
            }

            1 -> {
                val f = target as app.callbacks3.ProjectProgressUpdateDialog
                f.viewModel.logScreenEvent("EVENT_CLICK_SAVE_CHANGES")
                // The cast ties this branch to a seek-bar form binding; any other binding type
                // throws here.
                val note = ((f.binding as SeekBarFormBinding).editText.text).toString()
                val files: ArrayList<String> = ArrayList()
                // An empty relative path means nothing was saved, so files stays empty rather than
                // holding an empty string.
                val videoPath = f.fileUtils.toRelativePath(f.savedFilePath)
                if (videoPath.isNotEmpty()) {
                    files.add(videoPath)
                }
                // The total passed is the current progress plus the increment, and the increment
                // is also passed on its own; for example, actual 40 and added 15 give 55 and 15.
                // With no listener set, nothing is reported but the dialog is still dismissed.
                f.updateListener?.onUpdate(
                    note,
                    files,
                    f.viewModel.actualProgressValue + f.viewModel.addedProgress,
                    f.viewModel.addedProgress
                )
                f.dismiss()
            }

            2 -> {
                val f = target as app.agenda.callbacks.ProjectAgendaFragment
                (f.binding as TabPagerBinding).searchEdit.setText("")
                (f.binding as TabPagerBinding).titleText.visibility = View.GONE
                val model = f.agendaViewModel
                // The projection is copied before its query is set to null, so the object the
                // model already holds is not mutated; the copy is then published through the
                // LiveData.
                val projection = model.searchProjection.copy()
                projection.query = null
                model.searchProjectionLiveData.value = projection
                // Reading the value back keeps the plain field and the LiveData on the same
                // projection; setting a LiveData value on the main thread takes effect at once, so
                // this read sees the copy just set.
                model.searchProjection = model.searchProjectionLiveData.value!!
                f.navigationProvider.closeScreen()
            }

            3 -> {
                val f = target as app.checklist.SubmitInspectionDialog
                f.viewModel.logEventWithParams(
                    "EVENT_CLICK_VIEW_IMAGE",
                    linkedMapOf("submit_image" to f.photoPath)
                )
                // The photo path is handed to the external navigation provider with the flag set
                // to false.
                f.projectExternalNavigationProvider.openWithFlag(f.requireActivity(), f.photoPath, false)
            }

            4 -> {
                val f = target as filter.ui.FilterDialogFragment
                // The root is hidden and the selections are cleared before selectKey runs, so
                // re-selecting the current key starts from the cleared state.
                f.binding.root.visibility = View.GONE
                f.appliedSelections.clear()
                f.clearSelection()
                f.selectKey(f.selectedKey)
            }

            5 -> {
                val f = target as app.form.FormFieldSheet
                f.dismiss()
            }

            6 -> {
                val f = target as app.form.FormFragment
                // The field list and every entry in it (see the !! below) must be non-null, or a
                // NullPointerException is thrown before anything is saved.
                val formFields = f.formFields!!
                // The map is keyed by field id, so when two fields share an id the later one
                // overwrites the earlier.
                val map: HashMap<String, Any> = HashMap()
                for (field in formFields) {
                    val formFieldConfig = field!!
                    val type = formFieldConfig.inputType
                    // New image files take priority over saved ones, and an empty list is stored
                    // when neither exists, so every photo field gets an entry.
                    if (type == FormFieldInputType.PHOTO.type) {
                        if (formFieldConfig.newImageFiles != null) map[formFieldConfig.id] =
                            formFieldConfig.newImageFiles!! else if (formFieldConfig.imageFiles != null) map[formFieldConfig.id] =
                            formFieldConfig.imageFiles!! else map[formFieldConfig.id] =
                            java.util.ArrayList<String>()
                    } else if (type == FormFieldInputType.USER_DIGI_SIGN.type) {
                        // A signature entry is stored only when it has a file; it also carries the
                        // timestamp and the field's custom message. Without a file, an empty map
                        // is stored.
                        if (formFieldConfig.userSignature?.file != null) map[formFieldConfig.id] =
                            mapOf(
                                "file" to formFieldConfig.userSignature?.file,
                                "timeStamp" to formFieldConfig.userSignature?.timeStamp,
                                "message" to formFieldConfig.customMessage
                            ) else map[formFieldConfig.id] =
                            emptyMap<String, String?>()
                    } else if (type == FormFieldInputType.DATE.type) {
                        // Any non-null new value wins here, even an empty one; when it is null the
                        // saved value is used, and an empty string is passed if that is null too.
                        if (formFieldConfig.newInputValue != null) map[formFieldConfig.id] =
                            f.viewModel.dateAndTimeUtils.toStoredDate(formFieldConfig.newInputValue ?: "") else map[formFieldConfig.id] =
                            f.viewModel.dateAndTimeUtils.toStoredDate(formFieldConfig.inputValue ?: "")
                    } else if (type == FormFieldInputType.DATETIME.type) {
                        // Unlike the date branch, an empty new value falls back to the saved
                        // value.
                        if (formFieldConfig.newInputValue != null && formFieldConfig.newInputValue!!.isNotEmpty()) {
                            // The value must split into at least three parts. The third part must
                            // hold a space, and its parts must be numbers, or this throws. ":: "
                            // is listed before ":" so it is matched whole. With ":" first, it
                            // would leave an empty piece. Example: "X:: 10:30 PM" gives ["X",
                            // "10", "30 PM"], then ["30", "PM"], so toStoredDateTime(10, 30, "X",
                            // "PM").
                            val value = formFieldConfig.newInputValue?.split(":: ", ":")
                            val dateTime2 = value?.get(2)?.split(" ")
                            map[formFieldConfig.id] =
                                f.viewModel.dateAndTimeUtils.toStoredDateTime(
                                    value?.get(1)?.toInt() ?: 0,
                                    dateTime2?.get(0)?.toInt() ?: 0,
                                    value?.get(0) ?: "",
                                    dateTime2?.get(1).toString(),
                                )
                        } else if (formFieldConfig.inputValue?.isNotEmpty() == true) {
                            // The saved value goes through the same split and parse as the edited
                            // one, so it must have the same shape.
                            val value = formFieldConfig.inputValue?.split(":: ", ":")
                            val dateTime2 = value?.get(2)?.split(" ")
                            map[formFieldConfig.id] =
                                f.viewModel.dateAndTimeUtils.toStoredDateTime(
                                    value?.get(1)?.toInt() ?: 0,
                                    dateTime2?.get(0)?.toInt() ?: 0,
                                    value?.get(0) ?: "",
                                    dateTime2?.get(1).toString(),
                                )
                        } else {
                            // With neither value present, an empty string is stored so the field
                            // still has an entry.
                            map[formFieldConfig.id] = "";
                        }
                    } else if (type == FormFieldInputType.TIME.type) {
                        if (formFieldConfig.newInputValue != null && formFieldConfig.newInputValue?.isNotEmpty() == true) {
                            // The value must contain ":" and its minutes part a space, or this
                            // throws. Example: "10:30 PM" gives ["10", "30 PM"], then toStoredTime(10,
                            // 30, "PM").
                            val value = formFieldConfig.newInputValue?.split(":")
                            val issueInCloseTime = value?.get(1)?.split(" ")
                            map[formFieldConfig.id] =
                                f.viewModel.dateAndTimeUtils.toStoredTime(
                                    value?.get(0)?.toInt() ?: 0,
                                    issueInCloseTime?.get(0)?.toInt() ?: 0,
                                    issueInCloseTime?.get(1).toString(),
                                )

                        } else if (formFieldConfig.inputValue?.isNotEmpty() == true) {
                            // The saved time goes through the same parse and must match the same
                            // hours, minutes and suffix shape.
                            val value = formFieldConfig.inputValue?.split(":")
                            val issueInCloseTime = value?.get(1)?.split(" ")
                            map[formFieldConfig.id] =
                                f.viewModel.dateAndTimeUtils.toStoredTime(
                                    value?.get(0)?.toInt() ?: 0,
                                    issueInCloseTime?.get(0)?.toInt() ?: 0,
                                    issueInCloseTime?.get(1).toString(),
                                )
                        } else {
                            // With neither value present, an empty string is stored.
                            map[formFieldConfig.id] = "";
                        }
                    } else {
                        // All other input types store raw text: the new value first, then the
                        // saved value, then an empty string.
                        if (formFieldConfig.newInputValue != null) map[formFieldConfig.id] =
                            formFieldConfig.newInputValue ?: "" else map[formFieldConfig.id] =
                            formFieldConfig.inputValue ?: ""
                    }
                }

                // currentActivity must be non-null. If formData is null the assignment is skipped,
                // yet the activity is still saved below.
                f.viewModel.currentActivity!!.formData?.formInputData = map

                // The save runs on the io scheduler, its callbacks run on the ui scheduler, and
                // the subscription is handed to RxBindings together with the view model's
                // rxBinder.
                RxBindings.bindCompletable(
                    f.viewModel.projectRepository.saveActivity(f.viewModel.currentActivity!!)
                        .subscribeOn(f.viewModel.rxSchedulerProvider.io())
                        .observeOn(f.viewModel.rxSchedulerProvider.ui())
                        .doOnSubscribe {
                            // The same Unit is emitted when the save starts and again when it
                            // finishes, so observers cannot tell the two apart from the value
                            // alone.
                            f.viewModel.loading.value = Unit
                        }
                        .doOnComplete {
                            // On success, the whole answer map is serialised to JSON with Gson and
                            // logged under the event name.
                            f.viewModel.logEventWithParams(
                                "EVENT_FORM_SAVED",
                                mapOf("EVENT_FORM_SAVED" to Gson().toJson(map))
                            )
                        }
                        .doOnError {
                            // On failure, only the error message is logged, as an empty string if
                            // the throwable has none.
                            f.viewModel.logEventWithParams("ERROR_SAVE_FORM", mapOf("message" to (it.message ?: "")))
                        }
                        .doFinally {
                            // doFinally runs after completion, after an error, or when the
                            // subscription is disposed.
                            f.viewModel.loading.value = Unit
                        },
                    f.viewModel.rxBinder
                )
            }

            7 -> {
                val f = target as app.form.SignatureDialogFragment
                // An unsigned pad shows a toast and leaves the dialog open, so the callback only
                // ever receives a signed bitmap.
                if (f.isSigned) {
                    val signatureBitmap = f.binding.signaturePad.transparentSignatureBitmap
                    f.callback.onBitmapReady(signatureBitmap)
                    f.dismiss()
                } else {
                    Toast.makeText(
                        f.requireActivity(),
                        "Please sign the document",
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            }

            8 -> {
                val f = target as SnagActionDialog
                // The logged description is read from the comment field before it is copied into
                // mSnagDescription below.
                f.mViewModel.logEventWithParams(
                    "EVENT_CLICK_SAVE",
                    mapOf(
                        "snag_id" to (f.mSnagId ?: ""),
                        "snag_description" to (f.getBinding() as SnagBinding).etComments.text.toString(),
                        "snag_image" to f.mCurrentPhotoPath
                    )
                )
                // Temporary files listed in mPathList are deleted from disk, skipping empty paths,
                // and the list is emptied before submission.
                if (f.mPathList.isNotEmpty()) {
                    for (tmpFile in f.mPathList) {
                        if (tmpFile.isNotEmpty()) {
                            File(tmpFile).delete()
                        }
                    }
                    f.mPathList.clear()
                }
                f.mSnagDescription = (f.getBinding() as SnagBinding).etComments.text?.toString() ?: ""
                val files: MutableList<Attachment> = ArrayList()
                val currentImages: List<Attachment>? = f.mViewModel.attachments.value
                if (currentImages != null) {
                    files.addAll(currentImages.toMutableList())
                }
                // localPath is the file name of the last attachment, or empty when there are none.
                // The mandatory-photo check below depends on it.
                val localPath = if (files.isEmpty()) "" else files.last().fileName
                // An edited snag that keeps its saved attachments still has to pass the photo check
                run submitWithoutPhoto@{
                    // When a photo is optional, this block submits and then returns. An EDIT whose
                    // saved attachment list is non-empty and equal, element by element, to the
                    // current list leaves the block instead.
                    if (!f.mPhotoMandatory) {
                        if (f.urlAction == "EDIT") {
                            // selectedSnag must be non-null for an EDIT, or this line throws.
                            val currentSnag: Snag = f.mViewModel.selectedSnag!!
                            if (currentSnag.attachmentV2.isNotEmpty()) {
                                val localImages = f.mViewModel.attachments.value ?: emptyList()
                                if (localImages == currentSnag.attachmentV2) return@submitWithoutPhoto

                            }
                        }
                        f.actionListener.onSubmit(
                            f.mSnagDescription,
                            f.mSnagId ?: "",
                            localPath,
                            (f.mViewModel.attachments.value ?: emptyList()).toMutableList(),
                        )
                        f.dismiss()
                        // This return leaves onClick entirely, not just the run block, so the
                        // mandatory-photo check is skipped.
                        return
                    }
                }
                // Reached when a photo is mandatory or when an unchanged edit leaves the block
                // early. Submission needs at least one attachment; otherwise a toast is shown and
                // the dialog stays open.
                if (localPath.isNotEmpty()) {
                    f.actionListener.onSubmit(
                        f.mSnagDescription,
                        f.mSnagId ?: "",
                        localPath,
                        (f.mViewModel.attachments.value ?: emptyList()).toMutableList(),
                    )
                    f.dismiss()
                } else {
                    Toast.makeText(
                        f.requireActivity(),
                        "Photo is mandatory to raise or edit this snag",
                        Toast.LENGTH_SHORT
                    )
                        .show()

                }
            }

            9 -> {
                val f = target as app.attachments.SnagDetailFragment
                f.viewModel.logScreenEvent("CLICK_FOR_REVIEW")
                // A null rowId makes the test false, so the plain confirmation path is taken.
                if (f.viewModel.currentSnag.rowId?.let { f.viewModel.isPhotoNeeded(it) } == true) {
                    f.showConfirmDialog(
                        f.resourceProvider.getString(R.string.stop_work),
                        SnagStatus.FOR_REVIEW.value
                    )
                } else {
                    // Only on confirmation is a ResultProvider built for this fragment with kind 2
                    // and invoked.
                    f.navigationProvider.showConfirmation(
                        f.resourceProvider.getString(R.string.confirm_snag_update_alert)
                    ) { ResultProvider(f, 2)() }
                }
            }

            10 -> {
                val f = target as app.project.sync.CountdownDialogFragment
                // Calls the timer's finish action straight away; if no timer is set, nothing
                // happens.
                f.countDownTimer?.onFinish()
            }

            11 -> {
                val f = target as app.ticket.details.OptionsDialogFragment
                f.dismiss()
            }

            12 -> {
                val f = target as app.ticket.details.TicketDetailsFragment
                // Newlines in the editor text become HTML line breaks before posting. Text made
                // only of spaces is still non-empty and gets posted; empty text shows a toast and
                // leaves the editor unchanged.
                val text = AztecText.s(f.binding.editor)
                val htmlText = text.replace("\n", "<br />")
                if (htmlText.isNotEmpty()) {
                    f.ticketDetailsViewModel.postComment(htmlText)
                    f.binding.editor.setText("")
                } else {
                    Toast.makeText(f.requireContext(), "please add text", Toast.LENGTH_SHORT)
                        .show()
                }
            }

            13 -> {
                val f = target as com.cytatec.handoff2.screens.camera.ImagePreviewActivity
                // The discard event is tracked with null parameters before the activity finishes.
                f.trackEvent("EVENT_CLICK_DISCARD_IMAGE", null)
                f.finish()
            }

            14 -> {
                val f = target as com.cytatec.handoff2.screens.commons.DisplayImageActivity
                // Going through the dispatcher lets any registered back callbacks run instead of
                // finishing directly.
                f.onBackPressedDispatcher.onBackPressed()
            }

            else -> {
                val f = target as com.cytatec.handoff2.screens.login.ForgotPasswordActivity
                // The login screen is opened with fixed argument strings and the flag set to
                // false, then this activity finishes.
                f.navigationProviderOnBoarding.openLoginActivity("notify_unit_name", "notify_activity_id", false)
                f.finish()
            }
        }
    }
}
