/*
 * Shows a title, a unit name and a list of form fields through FormFieldAdapter. setupViews
 * rewrites date, date-time and time values with the ValueFormatter, sorts the fields by position
 * and hands them to the adapter. Field taps go to SignatureListener, which calls back into this
 * sheet's navigationProvider, fileUtil, viewModel and dateAndTimeUtils.
 */
package app.form

import com.cytatec.handoff.R
import android.os.Build
import android.os.Bundle
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.callbacks.ActionListener
import app.callbacks2.ClickRouter
import app.callbacks2.DispatchClickListener
import app.media.ImageStore
import app.media.ResourceProvider
import app.support.ValueFormatter
import app.ui.binding.ListPanelBinding2
import com.cytatec.handoff.models.cb.FormFieldConfig
import com.cytatec.handoff.models.cb.FormFieldInputType
import com.cytatec.handoff.project.screens.form.FormViewModel
import ui.formfield.FormFieldAdapter
import ui.formfield.FormFieldPositionComparator
import javax.inject.Inject

/**
 * The fields list is held by reference: setupViews reformats each item's inputValue and sorts the
 * list in place, so the caller's objects and list order change too.
 */
class FormFieldSheet(
    private val unitName: String,
    private val activityTitle: String,
    private val fields: List<FormFieldConfig>,
    val dateAndTimeUtils: ValueFormatter,
    private val dismissCallback: DismissCallback? = null
) :
    BaseSheetFragment<ListPanelBinding2>(){

    /** The system's, when it makes the sheet again: the fields are not kept, so onCreate closes it. */
    constructor() : this("", "", emptyList(), app.support.ValueFormatterImpl())

    /**
     * Null until setupViews creates it around the shared listener.
     */
    private var adapter: FormFieldAdapter? = null
    /**
     * Made once per fragment instance and given to the adapter; it reads this fragment's injected
     * members and view model, so those must be set before a field is tapped.
     */
    private val listener = SignatureListener(this)
    val viewModel : FormViewModel by viewModels()

    /**
     * Lateinit members: reading one before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var navigationProvider: ActionListener
    @Inject
    lateinit var imageUtil: ResourceProvider
    @Inject
    lateinit var fileUtil: ImageStore

    // Handling dismiss callback with separate interface
    interface DismissCallback {
        fun onDismissed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set dialog style
        setStyle(STYLE_NORMAL, R.style.FormCBTheme)

        // Dismiss on outside touch
        dialog?.setCanceledOnTouchOutside(true)
        // Made again by the system (rotation, process restore) without what it was built with: it closes.
        if (savedInstanceState != null) dismiss()
    }

    /**
     * Runs the callback before the base dismissal on every dismiss, including the one onCreate
     * triggers after recreation; there the no-argument constructor has left the callback null, so
     * nothing is called.
     */
    override fun onDismiss(dialog: DialogInterface) {
        // Call the dismiss callback if available
        dismissCallback?.onDismissed()
        super.onDismiss(dialog)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return ListPanelBinding2.inflate(inflater, container, false)
    }

    override fun setupViews() {

        // Setup soft input mode for Android R+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.window?.let {
                WindowUtil.applyFlags(it)
            }
            // On R and newer only the hidden state is set; the resize flag is used only in the
            // older branch.
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        } else {
            // SOFT_INPUT_ADJUST_RESIZE is deprecated from API 30, which this branch never reaches.
            @Suppress("DEPRECATION")
            activity?.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
            )
        }
        // Set dialog shown listener
        dialog?.setOnShowListener(FormSheetShowListener())

        // Set UI texts
        binding.emptyText.text = unitName
        binding.titleText.text = activityTitle

        // Setup adapter
        adapter = FormFieldAdapter(listener)

        // Process fields data
        for (item in fields) {
            // Convert date fields
            if (item.inputType == FormFieldInputType.DATE.type) {
                // Null or empty values are left as they are, so the formatter never sees them.
                if (item.inputValue != null && item.inputValue!!.isNotEmpty()) {
                    item.inputValue = dateAndTimeUtils.formatDateField(item.inputValue.toString())
                }
                // A field has one input type, so a matched date field skips the remaining checks.
                continue
            }
            // Convert date-time fields
            if (item.inputType == FormFieldInputType.DATETIME.type) {
                if (item.inputValue != null && item.inputValue!!.isNotEmpty()) {
                    item.inputValue = dateAndTimeUtils.formatDateTimeField(item.inputValue.toString())
                }
                continue
            }
            // Convert time fields
            if (item.inputType == FormFieldInputType.TIME.type) {
                if (item.inputValue != null && item.inputValue!!.isNotEmpty()) {
                    item.inputValue = dateAndTimeUtils.formatTimeField(item.inputValue.toString())
                }
            }
        }

        // Set fields to adapter
        adapter?.let { adapterdata ->
            // Sort fields by position
            java.util.Collections.sort(fields, FormFieldPositionComparator())
            // The comparator reorders the caller's own list, and the adapter receives that same
            // reordered list.
            adapterdata.fields = fields
        }

        // Setup RecyclerView
        val layoutManager = LinearLayoutManager(context)
        binding.itemList.layoutManager = layoutManager
        binding.itemList.adapter = adapter

        // Setup click listeners
        binding.actionButton.setOnClickListener(ClickRouter(this,5))
        binding.rootView.setOnClickListener(DispatchClickListener(this, 4))
    }

}
