/*
 * Handles clicks for several list rows with one View.OnClickListener, where the mode chooses the
 * branch. The untyped owner, items and extra fields are cast inside each branch to the types that
 * mode expects, so the constructor arguments must match the mode. Mode 0 opens signature editing,
 * 1 reports a notification tap, 2 toggles a location, 3 opens an attachment preview and 4 toggles
 * a checkbox option. Any other mode opens the attachment "more" menu; the typed constructor fixes
 * mode 5 for this case.
 */
package app.formfield

import android.view.View
import app.agenda.callbacks.DetailsCallbackHandler
import app.history.AttachmentAdapter
import app.notifications.ui.NotificationsAdapter
import app.ticket.adapter.AttachmentFieldViewHolder
import app.ticket.form.CheckboxOptionAdapter
import app.ticket.form.FormAdapter
import app.ticket.location.LocationAdapter
import com.cytatec.handoff.models.Notify
import com.cytatec.handoff.models.UserSignature
import com.cytatec.handoff.models.cb.FormFieldConfig
import com.cytatec.handoff.models.cb.LocationItem
import com.cytatec.handoff.models.ticket.OptionValues
import com.cytatec.handoff.models.ticket.TicketFormField
import kotlin.jvm.internal.Ref.ObjectRef as C_2
import taskui.TaskDocumentAction
import ui.formfield.FormFieldAdapter

class FormFieldActionHandler : View.OnClickListener {
    /**
     * These fields hold different types per mode. A mismatch only surfaces as a ClassCastException
     * when the view is clicked.
     */
    val owner: Any
    val items: Any
    val extra: Any
    val mode: Int

    constructor(
        owner: Any,
        items: Any,
        extra: Any,
        mode: Int
    ) {
        this.owner = owner
        this.items = items
        this.extra = extra
        this.mode = mode
    }

    constructor(
        list: List<TicketFormField>,
        owner: AttachmentFieldViewHolder,
        listener: FormAdapter.FormPhotoFieldMoreClickListener
    ) {
        this.owner = owner
        this.items = list
        this.extra = listener
        // Mode 5 has no branch of its own, so it is handled by the else branch of onClick.
        this.mode = 5
    }


    override fun onClick(p0: View?) {
        when(this.mode){
            0->{
                // These bare casts smart-cast the properties for the rest of the branch, so their
                // members can be used without further casts.
                this.owner as FormFieldAdapter.FormFieldClickListener
                this.items as List<FormFieldConfig>
                this.extra as SignatureFieldViewHolder

                // The UserSignature is built from the field at the holder's current adapter
                // position, taking the file and time stamp from any existing signature plus the
                // field's message and editability. The DetailsCallbackHandler receives the same
                // list and holder so that the result can be tied back to this row.
                this.owner.onSignatureChanged(
                    UserSignature(
                        this.items[this.extra.absoluteAdapterPosition].userSignature?.file,
                        this.items[this.extra.absoluteAdapterPosition].userSignature?.timeStamp,
                        this.items[this.extra.absoluteAdapterPosition].customMessage,
                        isEditable = this.items[this.extra.absoluteAdapterPosition].fieldEditable
                    ),
                    DetailsCallbackHandler(2, this.items, this.extra)
                )

            }
            1->{
                p0 as View?
                this.owner as NotificationsAdapter
                this.items as Notify
                this.extra as NotificationsAdapter.AdminMessageViewHolder
                this.extra.absoluteAdapterPosition
                this.owner.listener.onItemClick(this.items)
            }
            2->{
                this.owner as LocationAdapter
                this.items as LocationAdapter.LocationViewHolder
                this.extra as LocationItem
                this.items.absoluteAdapterPosition
                this.owner.listener.onToggle(this.extra)
            }
            3->{
                this.owner as AttachmentAdapter
                this.items as Map<String, Any?>
                this.extra as C_2<*>
                // The URL is built by plain concatenation of the adapter's base path and customer
                // id, the "fileId" entry of the item map and the ObjectRef's element as the
                // version. A missing map entry or a null element is written as the text "null".
                val uri =
                    this.owner.filePathName + "/files/download/v3?customerName=" + this.owner.customerId + "&fileId=" + this.items["fileId"] + "&versionId=" + this.extra.element
                this.owner.formPhotoFieldClickListener.onPhotoPreview(uri)
            }
            4->{
                this.owner as OptionValues
                this.items as CheckboxOptionAdapter
                this.extra as CheckboxOptionAdapter.CheckboxOptionViewHolder
                // The option's own selection flag is flipped. The holder's position is then
                // recorded as the adapter's selected position before the listener is told.
                this.owner.isSelected = !this.owner.isSelected
                this.items.selectedPosition = this.extra.absoluteAdapterPosition
                this.extra.absoluteAdapterPosition
                this.items.listener.onOptionChecked(this.owner)
            }
            else->{
                this.items as List<TicketFormField>
                this.owner as AttachmentFieldViewHolder
                this.extra as FormAdapter.FormPhotoFieldMoreClickListener

                // Nothing happens unless the field value is a non-empty list. Its first element is
                // used as the photo info, and a null first element becomes an empty map. The
                // clicked view must be non-null because it is passed on with !!.
                if (!(this.items[this.owner.absoluteAdapterPosition].value as ArrayList<Any?>?).isNullOrEmpty()) {
                    val photoInfo = ((this.items[this.owner.absoluteAdapterPosition].value as ArrayList<Any?>?)?.get(0)
                        ?: emptyMap<String, Any?>()) as Map<String, Any?>
                    this.extra.onPhotoMoreClicked(
                        p0!!,
                        photoInfo,
                        this.items[this.owner.absoluteAdapterPosition].readOnly,
                        TaskDocumentAction(this.items[this.owner.absoluteAdapterPosition].value as ArrayList<Any>?, this.owner as AttachmentFieldViewHolder, this.items, 1)
                    )
                }
            }
        }
    }

}
