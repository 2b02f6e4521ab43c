/*
 * Shows a field's attachments in a bottom sheet where files can be added, removed or replaced.
 * setupViews copies the given attachments into selectedAttachments and hands that same list to
 * AttachmentAdapter, so every edit made by the pick handler or by the remove and replace listeners
 * changes the rows directly. After each edit the list goes to onAttachmentsChanged and the title
 * count is rewritten. The attachments property itself is not changed in this class, but
 * AttachmentActionCallback does change it.
 */
package app.history

import com.cytatec.handoff.R
import app.ui.binding.RecyclerListBinding
import app.ticket.form.FormAdapter

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

class AttachmentDialogFragment(
    private val readOnly: Boolean,
    private val fieldTitle: String,
    var attachments: ArrayList<Map<String, Any?>>?,
    val formPhotoFieldClickListener: FormAdapter.FormPhotoFieldClickListener,
    private val formPhotoFieldMoreClickListener : FormAdapter.FormPhotoFieldMoreClickListener,
    private val fieldId: String,
    private val customerId: String,
    val onAttachmentsChanged: (ArrayList<Map<String, Any?>>?) -> Unit
) : BaseBottomSheetFragment() {

    /** The system's, when it makes the sheet again: the attachments and listeners are not kept, so onCreate closes it. */
    constructor() : this(true, "", null, taskui.PhotoFieldListener(), object : FormAdapter.FormPhotoFieldMoreClickListener {
        // This constructor's menu listener does nothing, so a sheet built this way has no file
        // menu actions.
        override fun onPhotoMoreClicked(view: android.view.View, value: Map<String, Any?>, disabled: Boolean, callback: (Map<String, Map<String, Any?>>) -> Unit) {}
    }, "", "", {})

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Made again by the system (rotation, process restore) without what it was built with: it closes.
        if (savedInstanceState != null) dismiss()
    }

    /**
     * Filled in setupViews and shared by reference with the adapter and with onAttachmentsChanged,
     * which both receive the live list rather than a copy.
     */
    val selectedAttachments = ArrayList<Map<String, Any?>>()
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        RecyclerListBinding.bind(inflater.inflate(R.layout.recycler_list, container, false))

    override fun setupViews() {

        // Taps outside the sheet do not close it.
        dialog?.setCanceledOnTouchOutside(false)

        if (readOnly) (binding as RecyclerListBinding).imageView.visibility = View.GONE else (binding as RecyclerListBinding).imageView.visibility = View.VISIBLE


        // The empty text shows for a null or empty list; the title set below then reads
        // Attachments (0).
        if (attachments.isNullOrEmpty()){
            (binding as RecyclerListBinding).recyclerView.visibility = View.GONE
            (binding as RecyclerListBinding).subtitle.visibility = View.VISIBLE
        }
        else{
            (binding as RecyclerListBinding).recyclerView.visibility = View.VISIBLE
            (binding as RecyclerListBinding).subtitle.visibility = View.GONE
        }

        if (attachments != null){
            for (attachment in attachments!!){
                (selectedAttachments).add(attachment)
            }
        }

        // The adapter gets selectedAttachments, not attachments, so its rows reflect the edits
        // below; fieldId becomes its URL prefix.
        val adapter = AttachmentAdapter(
            readOnly,
            selectedAttachments,
            formPhotoFieldClickListener,
            formPhotoFieldMoreClickListener,
            removeListener = object : AttachmentAdapter.OnRemoveListener {
                override fun onRemove(item: Map<String, Any?>) {
                    // remove drops the first map with equal contents, and the count in the title
                    // follows it.
                    selectedAttachments.remove(item)
                    onAttachmentsChanged(selectedAttachments)
                    (binding as RecyclerListBinding).title.text = "Attachments (${selectedAttachments?.size})"

                }
            },
            replaceListener = object : AttachmentAdapter.OnReplaceListener {
                override fun onReplace(item: Map<String, Any?>) {
                    // Looping over a toList snapshot lets entries be removed and added without a
                    // ConcurrentModificationException. The new map goes to the end, which the
                    // adapter shows first: replacing B in [A, B, C] gives [A, C, B']. Every entry
                    // that shares the fileId is replaced, so two matches add the new map twice and
                    // call back twice.
                    selectedAttachments.toList().forEach {
                        if (it["fileId"] == item["fileId"]) {
                            selectedAttachments.remove(it)
                            selectedAttachments.add(item)
                            onAttachmentsChanged(selectedAttachments)
                            (binding as RecyclerListBinding).title.text = "Attachments (${selectedAttachments?.size})"
                        }
                    }
                }
            },
            filePathName = fieldId,
            customerId = customerId
        )

        (binding as RecyclerListBinding).footer.text = fieldTitle
        (binding as RecyclerListBinding).title.text = "Attachments (${selectedAttachments?.size})"



        (binding as RecyclerListBinding).imageView.setOnClickListener {
            // The picked files are appended to the live list and the rows refreshed.
            formPhotoFieldClickListener.onPhotoPicked(it) { picked ->
                picked.filterNotNull().forEach { file -> selectedAttachments.add(file) }
                // The list shows once it has a file (a sheet opened empty shows its empty text).
                (binding as RecyclerListBinding).recyclerView.visibility = View.VISIBLE
                (binding as RecyclerListBinding).subtitle.visibility = View.GONE
                // An empty pick still shows the list and fires the callback, and nulls in the pick
                // are dropped.
                adapter.notifyDataSetChanged()
                onAttachmentsChanged(selectedAttachments)
                (binding as RecyclerListBinding).title.text = "Attachments (${selectedAttachments.size})"
            }
        }

        (binding as RecyclerListBinding).recyclerView.adapter = adapter




    }
}
