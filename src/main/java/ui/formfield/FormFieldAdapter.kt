/*
 * Shows a list of form field configs in a RecyclerView, one row per field, and picks each row's
 * layout from the field's input type. getItemViewType returns the layout resource id itself.
 * onCreateViewHolder inflates that id and wraps the view in the matching binding and holder.
 * onBindViewHolder then hands the holder the field list and the click listener, and that listener
 * carries user actions in the rows back to the screen.
 */
package ui.formfield

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.agenda.callbacks.ActionClickHandler
import app.formfield.AttachmentsChangedAction
import app.formfield.DateFieldViewHolder
import app.formfield.DropdownFormFieldViewHolder
import app.formfield.FormFieldViewHolder
import app.formfield.HiddenFieldViewHolder
import app.formfield.ImageFieldViewHolder
import app.formfield.InputFieldViewHolder
import app.formfield.PlainFieldViewHolder
import app.formfield.SignatureFieldViewHolder
import app.formfield.TextFormFieldViewHolder
import app.ui.binding.AutoCompleteFormBinding
import app.ui.binding.ImageTextFormBinding
import app.ui.binding.InputFieldBinding
import app.ui.binding.InputFormBinding
import app.ui.binding.InputImageBinding
import app.ui.binding.LabeledInputBinding
import app.ui.binding.RootOnlyBinding
import app.ui.binding.SearchInputBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.models.UserSignature
import com.cytatec.handoff.models.cb.FormFieldConfig
import com.cytatec.handoff.models.cb.FormFieldInputType

/**
 * The listener given here is passed to every holder on bind, so a single object receives the
 * callbacks of all rows.
 */
class FormFieldAdapter constructor(private val formFieldClickListener: FormFieldClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Several callbacks carry a lambda that the listener can call to hand a chosen value back to
     * the row.
     */
    interface FormFieldClickListener {
        fun onAttachmentsClicked(
            attachments: ArrayList<String>, continueEdit: Boolean,
            action: AttachmentsChangedAction
        )

        fun onTimePicked(
            hour: Int,
            minutes: Int,
            onTimeListener: (hour: Int, minutes: Int) -> Unit
        )

        fun onPercentageChanged(percentage: Int, clickOption: ActionClickHandler)
        fun onEditingChanged(enable: Boolean)
        fun onSignatureChanged(
            userSignature: UserSignature,
            onUserSignatureChanged: (userSignature: UserSignature) -> Unit
        )

        /**
         * restrictedRange may be null. The date arrives as a Long, but the lambda hands it back as
         * a String.
         */
        fun onDatePicked(
            date: Long, restrictedRange: IntArray?,
            onDatePicked: (date: String) -> Unit
        )
    }

    /**
     * The default setter only stores the new list and does not refresh the view, so the caller has
     * to notify the adapter after assigning. getItemCount and getItemViewType read whichever list
     * is currently set.
     */
    var fields: List<FormFieldConfig> = mutableListOf()


    override fun getItemCount() = fields.size
    /**
     * The view type is a layout resource id, so onCreateViewHolder can inflate it directly. For
     * example, a NUMERIC field yields item_form_text and gets an InputFieldViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item: FormFieldConfig = fields[position]
        return when {
            item.inputType == FormFieldInputType.DROPDOWN.type -> R.layout.item_form_dropdown
            item.inputType == FormFieldInputType.DATE.type -> R.layout.item_form_date
            // TIME fields use item_form_input, which onCreateViewHolder turns into a
            // PlainFieldViewHolder.
            item.inputType == FormFieldInputType.TIME.type -> R.layout.item_form_input
            item.inputType == FormFieldInputType.DATETIME.type -> R.layout.item_form_datetime
            item.inputType == FormFieldInputType.PHOTO.type -> R.layout.item_form_picture
            // TEXT, NUMERIC and PERCENTAGE share one layout and so one holder type, which means
            // their rows can reuse each other's recycled views.
            item.inputType == FormFieldInputType.TEXT.type
                    || item.inputType == FormFieldInputType.NUMERIC.type
                    || item.inputType == FormFieldInputType.PERCENTAGE.type
                -> R.layout.item_form_text
            item.inputType == FormFieldInputType.USER_DIGI_SIGN.type -> R.layout.item_form_signature
            else -> R.layout.item_form_field
        }
    }

    /**
     * The cast requires every holder built by onCreateViewHolder to be a FormFieldViewHolder; any
     * other holder would throw ClassCastException here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FormFieldViewHolder).let {
            it.bind(fields, formFieldClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself. The parent is still
        // passed so that the layout params resolve against it.
        return LayoutInflater.from(parent.context).inflate(viewType, parent, false).let {
            when (viewType) {
                R.layout.item_form_dropdown -> {
                    DropdownFormFieldViewHolder(
                        AutoCompleteFormBinding.bind(it)
                    )
                }
                R.layout.item_form_text -> {
                    InputFieldViewHolder(
                        InputFieldBinding.bind(it)
                    )
                }
                R.layout.item_form_date -> {
                    DateFieldViewHolder(
                        InputFormBinding.bind(it)
                    )
                }
                R.layout.item_form_datetime -> {
                    TextFormFieldViewHolder(
                        SearchInputBinding.bind(it)
                    )
                }
                R.layout.item_form_picture -> {
                    ImageFieldViewHolder(
                        InputImageBinding.bind(it)
                    )
                }
                R.layout.item_form_input -> {
                    PlainFieldViewHolder(
                        LabeledInputBinding.bind(it)
                    )
                }
                R.layout.item_form_signature -> {
                    SignatureFieldViewHolder(
                        ImageTextFormBinding.bind(it)
                    )
                }
                else -> {
                    // Catches every view type not listed above. Because getItemViewType returns
                    // item_form_field for any unmatched input type, those fields all get a
                    // HiddenFieldViewHolder.
                    HiddenFieldViewHolder(
                        RootOnlyBinding.bind(it)
                    )
                }
            }
        }
    }
}
