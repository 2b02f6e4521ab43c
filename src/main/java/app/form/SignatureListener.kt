/*
 * Routes each FormFieldAdapter field event to a dialog shown through the sheet's
 * navigationProvider, and turns the result into what the adapter's callback expects. Percentages
 * pass through ValueActionAdapter type 0, and attachments resolve a primary path. A drawn
 * signature is written as a PNG, queued via awsUtils by its relative path and returned as a new
 * UserSignature. No state is kept here; all of it lives in the sheet and its view model.
 */
package app.form

import android.graphics.Bitmap
import app.agenda.callbacks.ActionClickHandler
import app.callbacks.ActionListener
import app.callbacks.BranchCallback
import app.formfield.AttachmentsChangedAction
import app.form.SignatureDialogFragment.BitmapCallback
import com.cytatec.handoff.models.UserSignature
import ui.formfield.FormFieldAdapter
import java.io.File
import java.io.FileOutputStream

class SignatureListener(
    private val frag: FormFieldSheet
) : FormFieldAdapter.FormFieldClickListener {

    override fun onTimePicked(
        fieldId: Int,
        value: Int,
        onAction: (Int, Int) -> Unit
    ) {
        frag.navigationProvider.showTimePicker(
            fieldId,
            value,
            onAction
        )
    }

    override fun onPercentageChanged(
        fieldId: Int,
        onAction: ActionClickHandler
    ) {
        // ValueActionAdapter type 0 casts the picked value to Int before onAction gets it, so a
        // value of any other type throws there.
        frag.navigationProvider.showProgressPickerDialog(
            fieldId,
            ValueActionAdapter(0) { onAction.invoke(it) }
        )
    }

    /**
     * The picked value reaches onImageSelected cast to String; a null types array is passed as an
     * empty one.
     */
    override fun onDatePicked(
        fieldId: Long,
        types: IntArray?,
        onImageSelected: (String) -> Unit
    ) {
            // The field name keeps its default (the decompiled call's mask 2); the picked time is
            // formatted by BranchCallback kind 2.
            ActionListener.ActionDefaults.showDatePickerDefault(
                frag.navigationProvider,
                fieldId,
                flags = types ?: intArrayOf(),
                callback = BranchCallback({ onImageSelected(it as String) }, frag)
            )
    }

    override fun onSignatureChanged(
        data: UserSignature,
        onSaved: (UserSignature) -> Unit
    ) {
        frag.navigationProvider.showSignatureDialog(
            data,
            object : BitmapCallback {
                override fun onBitmapReady(bitmap: Bitmap?) {
                    // A null bitmap ends here: nothing is written and onSaved is not called.
                    bitmap?.let { bmp ->

                        val vm = frag.viewModel
                        val name = vm.generalUtils.generateId()

                        val file : String =
                            vm.fileUtils.createImageFile(
                                name,
                                ".png"
                            )

                        val path : String =
                            vm.fileUtils.toRelativePath(file)


                        // Writing comes first, so a failed write skips both the upload queue and
                        // onSaved, and the error is only printed.
                        try {
                            // use closes the stream before enqueueing, even when compress throws;
                            // PNG is lossless, so quality 100 has no effect.
                            FileOutputStream(file).use { out ->
                                bmp.compress(
                                    Bitmap.CompressFormat.PNG,
                                    100,
                                    out
                                )
                            }

                            vm.awsUtils.enqueueFile(path)

                            // The new signature keeps the incoming message, with the relative path
                            // first and the full file path last.
                            onSaved(
                                UserSignature(
                                    path,
                                    frag.dateAndTimeUtils.nowAsStored(false),
                                    data.message,
                                    file
                                )
                            )

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        )
    }

    /**
     * Resolves the primary path as ExternalAttachmentAction does, but the image directory comes
     * from the sheet's injected fileUtil.
     */
    override fun onAttachmentsClicked(
        current: ArrayList<String>,
        multiple: Boolean,
        onChanged: AttachmentsChangedAction
    ) {
        frag.navigationProvider.showAttachmentDialog(
            current,
            multiple
        ) { files, mode ->

            val primary =
                if (files.isNotEmpty()) {
                    val local =
                        frag.fileUtil.imageDirectory +
                                files[0]

                    val file =
                        File(local)

                    if (file.exists() &&
                        file.isFile &&
                        file.canRead()
                    ) local
                    else "https://storage.example/attachments/" + files[0]

                } else ""

            onChanged.invoke(
                primary,
                files,
                mode
            )
        }
    }

    override fun onEditingChanged(editing: Boolean) {
    }
}
