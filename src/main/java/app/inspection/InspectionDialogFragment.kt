package app.inspection

import app.rx.bind
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.callbacks.ActionListener
import app.evretro.unit.addDivider
import app.form.FormSheetShowListener
import app.rx.subscribeIn
import app.support.setTextChangeListener
import app.ui.binding.EditFormBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.InspectionDetails
import com.cytatec.handoff.project.screens.evretro.EvreTroInspectionViewModel

// Dialog fragment for inspection details
class InspectionDialogFragment(
    private val inspectionDetails: ArrayList<InspectionDetails>,
    private val inspectionId: String?,
    val unitName: String,
    val activityTitle: String,
    private val showTitlePrefix: Boolean,
    private val requestMode: Boolean,
    val listener: OnSubmitListener
) : BindingHiltFragment<EditFormBinding>() {

    /** The system's, when it makes the dialog again: the inspections and listener are not kept, so onCreate closes it. */
    constructor() : this(arrayListOf(), null, "", "", false, false, OnSubmitListener { _, _, _, _ -> })

    val viewModel: EvreTroInspectionViewModel by viewModels() // ViewModel for handling inspection data
    private lateinit var adapter: InspectionAdapter // Adapter for the RecyclerView
    private var actionListener: ((String) -> Unit)? = null // Action listener
    var selectedDetails: InspectionDetails? = null // Currently selected inspection details

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseAlertDialog) // Set the dialog style
        dialog?.setCanceledOnTouchOutside(true) // Allow dismissing dialog by touching outside
        // Made again by the system (rotation, process restore) without what it was built with: it closes.
        if (savedInstanceState != null) dismiss()
    }

    // Inflate the layout for this fragment using ViewBinding
    override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): EditFormBinding =
        EditFormBinding.inflate(inflater, container, false)

    override fun initializeViews() {
        dialog?.setOnShowListener(FormSheetShowListener()) // Listener for when the dialog is shown

        if (requestMode) {
            binding.hintText.text = "Request for Inspection" // Set hint text
            binding.submitButton.text = "Send" // Set submit button text

            val viewModel = viewModel // Get the ViewModel instance

            // Fetch by the distinct form ids of the inspections
            val idList = inspectionDetails.mapNotNull {
                // Inspections without form config are skipped, and distinct queries each form id
                // only once.
                it.formConfigData?.formId
            }.distinct()
            val repository = viewModel.projectRepository
            val schedulers = viewModel.rxSchedulerProvider
            repository.getFormConfigsByIds(idList)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSuccess { viewModel.formConfigs = it }
                .doOnError { viewModel.logError(it) }
                .bind(viewModel.rxBinder)

            // Fetch by the inspection id, if there is one
            val id = inspectionId
            // Unit lookup runs only when an inspection id was given, and its results go to
            // updateFrom on the full inspection list.
            if (id != null) {
                repository.observeTicketsByUnit(id)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .doOnSuccess(app.jallalio.ui.ViewModelConsumer(inspectionDetails, 5))
                    .bind(viewModel.rxBinder)
            }
        } else {
            binding.hintText.text = "Start an Inspection" // Set hint text
            binding.submitButton.text = "Start" // Set submit button text
        }

        binding.footerText.text = unitName // Set footer text with unit name
        binding.titleText.text = activityTitle // Set activity title

        if (showTitlePrefix) {
            binding.secondInput.isVisible = true // Show second input field
            binding.firstInput.isVisible = true // Show first input field

            var titleStr = activityTitle
            // Titles longer than 16 chars are cut to 14 chars plus "...", so a 20-char title
            // becomes a 17-char prefix.
            if (titleStr.toCharArray().size > 16) {
                titleStr = activityTitle.substring(0, 14).plus("...")
            }
            binding.secondInput.prefixText = titleStr // Set prefix for second input
        }

        // Submit stays disabled until a row is tapped, and onItemClick decides whether to enable
        // it.
        binding.submitButton.isEnabled = false // Disable submit button initially

        // Initialize the adapter with inspection details
        adapter = InspectionAdapter(items = inspectionDetails.toMutableList(), object : InspectionAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, item: InspectionDetails) {
                viewModel.saveFormInputs(item) // Save the form inputs
                val mandatory = viewModel.prepareInspection(item) // Prepare inspection data

                if (mandatory.first.isNotEmpty()) {
                    // Counts read as second.second over second.first, so values (5, 2) show as
                    // (2/5).
                    val fillString = "+ Add Inspection Details(${mandatory.second.second}/${mandatory.second.first})"
                    val mandatoryString = "     Mandatory*(${mandatory.third.second}/${mandatory.third.first})"

                    // Create a SpannableString for styled text
                    val spans = SpannableString(fillString + "\n" + mandatoryString)
                    // Bold and 1.5x size cover only the first line, so the mandatory line keeps
                    // the default style.
                    spans.setSpan(StyleSpan(Typeface.BOLD), 0, fillString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spans.setSpan(RelativeSizeSpan(1.5f), 0, fillString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.errorText.text = spans
                    // Submit is enabled only when both mandatory counts match, e.g. 3/3 but not
                    // 2/3.
                    binding.submitButton.isEnabled = mandatory.third.second == mandatory.third.first
                    binding.errorText.isVisible = true
                } else {
                    // An empty first list means nothing is required, so submit is allowed at once.
                    binding.submitButton.isEnabled = true
                    binding.errorText.isVisible = false
                }

                // Update selection state in the adapter
                adapter.items.forEachIndexed { index, inspectionDetails ->
                    inspectionDetails.apply { isSelected = index == position }
                    // After this loop only the tapped position is selected and every other row is
                    // cleared.
                    adapter.items[index] = inspectionDetails
                }
                // A full refresh makes every row rebind its selected state and click listener.
                adapter.notifyDataSetChanged()

                // The submit handlers read this value, so it is set only after the form state and
                // selection are updated.
                selectedDetails = item // Set selected details
            }
        })

        // Set up RecyclerView for displaying inspections
        addDivider(binding.inspectionItems, R.drawable.rectangle_divider)
        binding.inspectionItems.adapter = adapter

        // Listen for text changes in the activity suffix field
        binding.activitySuffix.setTextChangeListener {
            actionListener?.invoke(it.toString())
        }

        binding.errorText.setOnClickListener {
            if (selectedDetails != null) {
                // The progress text submits the current selection with the same call as the submit
                // button.
                listener.onSubmit(selectedDetails ?: return@setOnClickListener, binding.firstEdit.text.toString(), binding.activitySuffix.text.toString(), viewModel.buildFormInputData(viewModel.inspectionState?.first.orEmpty()))
                dialog?.dismiss() // Dismiss the dialog
            }
        }

        // Set up submit button click listener
        binding.submitButton.setOnClickListener {
            if (selectedDetails != null) {
                // The elvis return is needed because a mutable property is not smart cast after
                // the null check.
                listener.onSubmit(selectedDetails ?: return@setOnClickListener, binding.firstEdit.text.toString(), binding.activitySuffix.text.toString(), viewModel.buildFormInputData(viewModel.inspectionState?.first.orEmpty()))
                dialog?.dismiss() // Dismiss the dialog
            }
        }

        // Dismiss the dialog when the root view is tapped
        binding.root.setOnClickListener {
            dialog?.dismiss()
        }
    }

    // Interface to handle submission of inspection details
    fun interface OnSubmitListener {
        fun onSubmit(details: InspectionDetails, first: String?, second: String?, values: HashMap<String, Any?>?)
    }
}
