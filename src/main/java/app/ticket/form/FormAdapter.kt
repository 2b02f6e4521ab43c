/*
 * Turns a list of ticket form fields into RecyclerView rows, with one row type for each kind of
 * input. getItemViewType maps each field's type to a layout resource. onCreateViewHolder inflates
 * that layout and wraps it in the matching holder. onBindViewHolder then gives the holder the
 * whole field list and the three listener interfaces declared below. Most of those interface
 * methods take a callback, listener or block for their answer. The two mappings must stay in step,
 * so each layout returned by getItemViewType needs its own branch in onCreateViewHolder.
 */
package app.ticket.form

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.SwitchCallback
import app.callbacks2.LambdaAction
import app.handoff.callbacks.MultiActionCallback
import app.media.ResourceProvider
import app.ticket.adapter.AttachmentFieldViewHolder
import app.ticket.adapter.ChipFieldViewHolder
import app.ticket.adapter.DropdownViewHolder
import app.ticket.adapter.HiddenFieldViewHolder
import app.ticket.adapter.InputFieldViewHolder
import app.ticket.adapter.LocationsCallback
import app.ticket.adapter.MultiSelectFieldViewHolder
import app.ticket.adapter.RichTextFieldViewHolder
import app.ticket.adapter.SelectFieldViewHolder
import app.ticket.adapter.SingleSelectFieldViewHolder
import app.ticket.adapter.SwitchViewHolder
import app.ticket.adapter.TextFieldViewHolder
import app.ticket.adapter.TextFieldViewHolder2
import app.ticket.adapter.TextFieldViewHolder3
import app.ticket.adapter.TicketFormViewHolder
import app.ui.binding.AutoCompleteInputBinding
import app.ui.binding.AztecEditorBinding
import app.ui.binding.ChipFieldBinding
import app.ui.binding.EditFieldBinding
import app.ui.binding.EditInputBinding
import app.ui.binding.EditInputBinding2
import app.ui.binding.InputIconsBinding
import app.ui.binding.RecyclerTextBinding
import app.ui.binding.RecyclerTextListBinding
import app.ui.binding.RootOnlyBinding
import app.ui.binding.SwitchRowBinding
import app.ui.binding.TextInputBinding
import app.ui.binding.TextOnlyBinding
import com.cytatec.handoff.models.ticket.TicketFormField
import com.cytatec.handoff.models.ticket.TicketFormInputType

class FormAdapter(
    private val formFieldClickListener: FormFieldClickListener,
    private val formPhotoFieldClickListener: FormPhotoFieldClickListener,
    private val formPhotoFieldMoreClickListener: FormPhotoFieldMoreClickListener,
    private val resourceProvider: ResourceProvider,
    activity: FragmentActivity?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set from the constructor argument in init and may be null.
     */
    val activity: Activity?
    var formFields: List<TicketFormField> = ArrayList()
    override fun getItemCount(): Int {
        return formFields.size
    }

    // The layout resource of each field type doubles as its view type.
    override fun getItemViewType(position: Int): Int {
        // The field's type is compared with each TicketFormInputType entry's type in turn. A type
        // that matches none, null included, falls through to the hidden field layout.
        val inputType = formFields[position].type
        return if (inputType == TicketFormInputType.DROPDOWN.type) {
            R.layout.item_auto_complete_input
        } else if (inputType == TicketFormInputType.TIME.type) {
            // For example, a TIME field gets view type item_edit_input, so onCreateViewHolder
            // builds a SelectFieldViewHolder over EditInputBinding.
            R.layout.item_edit_input
        } else if (inputType == TicketFormInputType.DATE.type) {
            // The date row is the picked one (TextFieldViewHolder2); typed rows are below.
            R.layout.item_text_input
        } else if (inputType == TicketFormInputType.DATETIME.type) {
            // Date-time fields use the attachment-style edit layout and so get a
            // TextFieldViewHolder.
            R.layout.item_edit_field_attachment
        } else if (inputType == TicketFormInputType.PHOTO.type
            || inputType == TicketFormInputType.UPLOAD.type
        ) {
            // Photo and upload fields share one layout, so both become AttachmentFieldViewHolder
            // rows.
            R.layout.item_input_icons
        } else if (inputType == TicketFormInputType.TEXT.type || inputType == TicketFormInputType.NUMERIC.type
            || inputType == TicketFormInputType.INTEGER.type || inputType == TicketFormInputType.DECIMAL.type || inputType == TicketFormInputType.PERCENTAGE.type
        ) {
            // Plain text and every number-like type (numeric, integer, decimal, percentage) share
            // one layout and view type (InputFieldViewHolder sets each one's keyboard).
            R.layout.item_edit_input2
        } else if (inputType == TicketFormInputType.MULTILINE_TEXT.type) {
            R.layout.item_multi_line_input
        } else if (inputType == TicketFormInputType.HEADLINE_WITH_LINE.type) {
            R.layout.item_headline_text_field
        } else if (inputType == TicketFormInputType.MULTI_SELECT.type) {
            R.layout.item_recycler_text_field
        } else if (inputType == TicketFormInputType.RADIO_BUTTONS.type) {
            R.layout.item_recycler_single_select_field
        } else if (inputType == TicketFormInputType.BOOLEAN.type) {
            R.layout.item_switch_view
        } else if (inputType == TicketFormInputType.LOCATION.type) {
            // Location fields become chip rows, and every type not matched above becomes a hidden
            // row.
            R.layout.item_chip_text_field
        } else R.layout.item_hidden_field
    }

    /**
     * No position is passed on, because the holder gets the full list. Picking this row's field is
     * left to the holder's bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because every branch of onCreateViewHolder returns a
        // TicketFormViewHolder.
        val ticketFormViewHolder: TicketFormViewHolder = holder as TicketFormViewHolder
        ticketFormViewHolder.bind(
            formFields,
            formFieldClickListener,
            formPhotoFieldClickListener,
            formPhotoFieldMoreClickListener
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating viewType directly works because getItemViewType returns layout ids.
        // attachToRoot is false because RecyclerView adds the row view itself.
        val root: View = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // Each branch pairs one layout id with its binding and holder, so renaming a layout here
        // means renaming it in getItemViewType too.
        var viewHolder: TicketFormViewHolder = when (viewType) {
            R.layout.item_auto_complete_input -> {
                val setView = DropdownViewHolder(
                    AutoCompleteInputBinding.bind(
                        root
                    ), resourceProvider
                )
                setView
            }

            R.layout.item_edit_input -> {
                val setView =
                    SelectFieldViewHolder(EditInputBinding.bind(root), resourceProvider)
                setView
            }

            R.layout.item_edit_input2 -> {
                val setView =
                    InputFieldViewHolder(TextInputBinding.bind(root), resourceProvider)
                setView
            }

            R.layout.item_edit_field_attachment -> {
                val setView =
                    TextFieldViewHolder(EditFieldBinding.bind(root), resourceProvider)
                setView
            }

            R.layout.item_text_input -> {
                val setView = TextFieldViewHolder2(EditInputBinding2.bind(root), resourceProvider)
                setView
            }

            R.layout.item_input_icons -> {
                // The row's icons pick and change its files themselves (DispatchClickListener 9,
                // ViewCallbackRouter 5); the holder reports a changed row to refresh it
                // (MultiActionCallback 18).
                val setView = AttachmentFieldViewHolder(
                    InputIconsBinding.bind(root),
                    resourceProvider,
                    MultiActionCallback(this, 18)
                )
                setView
            }

            R.layout.item_switch_view -> {
                val setView = SwitchViewHolder(SwitchRowBinding.bind(root))
                setView
            }

            R.layout.item_headline_text_field -> {
                val setView = TextFieldViewHolder3(
                    TextOnlyBinding.bind(root),
                    resourceProvider
                )
                setView
            }

            // The multi-select holder is the only one that also gets formFieldClickListener when
            // it is created, in addition to at bind.
            R.layout.item_recycler_text_field -> {
                val setView = MultiSelectFieldViewHolder(
                    RecyclerTextBinding.bind(root), formFieldClickListener
                )
                setView
            }

            R.layout.item_recycler_single_select_field -> {
                val setView = SingleSelectFieldViewHolder(
                    RecyclerTextListBinding.bind(root)
                )
                setView
            }

            // The chip holder is the only one that takes a Context, and it gets the parent's.
            R.layout.item_chip_text_field -> {
                val setView = ChipFieldViewHolder(
                    parent.context,
                    ChipFieldBinding.bind(root)
                )

                setView
            }

            R.layout.item_multi_line_input -> {
                val setView = RichTextFieldViewHolder(
                    AztecEditorBinding.bind(root),
                    resourceProvider
                )
                setView
            }

            else -> {
                // Used for item_hidden_field and for any view type without its own branch.
                val setView = HiddenFieldViewHolder(
                    RootOnlyBinding.bind(root)
                )
                setView
            }
        }
        return viewHolder
    }

    /**
     * Every method here receives a block, callback or listener for its result.
     * onNumberFieldClicked alone has a default body. That body is empty and never calls its
     * listener, so implementers may leave it out.
     */
    interface FormFieldClickListener {
        fun onDatePicked(timestamp: Long, block: (String, String) -> Unit)
        fun onTimePicked(hour: Int, minutes: Int, block: (Int, Int) -> Unit)
        /**
         * The block is nullable, so an implementation has to handle being given no block.
         */
        fun onMultiSelectChanged(values: List<Any?>, block: LocationsCallback?)
        fun onPhotoFieldChanged(
            position: Int,
            callback: LambdaAction
        )
        fun onPhotoUploadRequested(
            isImageField: Boolean, alias: String, photos: java.util.ArrayList<Any>?,
            callback: SwitchCallback
        )
        /** A number (percentage) field was tapped: pick a value starting at value. */
        fun onNumberFieldClicked(value: Int, listener: app.pickers.NumberPickedListener?) {}
    }

    /**
     * onPhotoPicked and onAddressQuery answer through callbacks, and the address callback may
     * receive null. onPhotoPreview and onFieldValueChanged take no callback and return nothing.
     */
    interface FormPhotoFieldClickListener {
        fun onPhotoPicked(
            anchor: View,
            callback: (java.util.ArrayList<HashMap<String, Any?>?>) -> Unit
        )

        fun onPhotoPreview(url: String)
        fun onFieldValueChanged(values: Map<String, Any?>)
        fun onAddressQuery(query: String, alias: String, callback: (String?) -> Unit)
    }

    /**
     * Gets the tapped view, the row's value map and a disabled flag. Its callback answers with a
     * map from String keys to value maps.
     */
    interface FormPhotoFieldMoreClickListener {
        fun onPhotoMoreClicked(
            view: View, value: Map<String, Any?>, disabled: Boolean,
            callback: (Map<String, Map<String, Any?>>) -> Unit
        )
    }

    /**
     * Gives the activity property its constructor value. It runs after formFields has been
     * initialized, because it comes later in the class.
     */
    init {
        this.activity = activity
    }
}
