/*
 * Shows one task as a dialog. setUpForm fills the header from the task. If the current user is
 * among the assignees, it hands the form's fields to a FormAdapter and collects the outcome
 * choices; if not, it shows a note about who holds or finished the task. onStart then turns the
 * collected outcomes into one button each in the container row. Field and photo events go to the
 * three listeners passed in, and error messages from the shared TicketDetailsViewModel are shown
 * through navigationProvider.
 */
package taskui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TableRow
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import app.callbacks.ActionListener
import app.checklist.ClickDispatcher
import app.media.ResourceProvider
import app.jallalio.ui.DialogShowListener
import app.support.toPascalCase
import app.ticket.form.FormAdapter
import app.ui.binding.RecyclerHeaderBinding2
import com.cytatec.handoff.R
import com.cytatec.handoff.models.ticket.Outcome
import com.cytatec.handoff.models.ticket.TaskDocument
import com.cytatec.handoff.project.screens.ticket.ticket_details.TicketDetailsViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class FormFragment(
    private val task: TaskDocument,
    private val formFieldClickListener: FormAdapter.FormFieldClickListener,
    private val formPhotoFieldClickListener: FormAdapter.FormPhotoFieldClickListener,
    private val formPhotoFieldMoreClickListener: FormAdapter.FormPhotoFieldMoreClickListener,
    ) : BaseBindingDialogFragment() {

    /** The system's, when it makes the sheet again: the task is not kept, so onCreate closes it. */
    constructor() : this(TaskDocument(ticketId = ""), FormFieldListener(), PhotoFieldListener(), object : FormAdapter.FormPhotoFieldMoreClickListener {
        override fun onPhotoMoreClicked(view: View, value: Map<String, Any?>, disabled: Boolean, callback: (Map<String, Map<String, Any?>>) -> Unit) {}
    })

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Made again by the system (rotation, process restore) without what it was built with: it closes.
        if (savedInstanceState != null) dismiss()
    }

    @Inject lateinit var resourceProvider: ResourceProvider

    @Inject lateinit var navigationProvider: ActionListener

    /**
     * Made in setUpForm; it is set as the recycler's adapter only when the task is claimed.
     */
    lateinit var formAdapter: FormAdapter

    val viewModel: TicketDetailsViewModel by viewModels(ownerProducer = app.handlers.ActionFunction(this, 7))
    /**
     * Outcome choices collected in setUpForm and read by onStart to build the buttons; it stays
     * empty for completed, closed or unclaimed tasks, and when the form has no outcome list.
     */
    private val outcomes = ArrayList<Outcome>()

    override fun onStart() {
        super.onStart()

        (binding as RecyclerHeaderBinding2).container.removeAllViews()
        // Clearing the container first keeps repeated onStart calls from stacking duplicate
        // buttons; one button is then added per outcome, labelled with its name.
        outcomes.forEach { c ->
            val layoutParams = TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            // Margins here are raw pixel values, 8 on each side.
            layoutParams.marginStart = 8
            layoutParams.marginEnd = 8
            val button = Button(requireActivity())
            button.layoutParams = layoutParams
            button.text = c.name
            button.setTextColor(resourceProvider.getColor(R.color.colorWhite))
            button.background = resourceProvider.getDrawable(R.drawable.button_primary_color)
            // Each button's click goes to a ClickDispatcher built with this fragment and that
            // button's own outcome.
            button.setOnClickListener(ClickDispatcher(7, this,c))
            (binding as RecyclerHeaderBinding2).container.addView(button)
        }
    }

    override fun setUpForm() {
        // The dialog's show event is handed to a DialogShowListener built with this dialog;
        // dialog!! requires the dialog to exist when setUpForm runs.
        dialog?.setOnShowListener(DialogShowListener(dialog!!, 1))
        // The adapter gets the three listeners from the constructor, so an instance made by the
        // system gets the do-nothing FormFieldListener and PhotoFieldListener.
        formAdapter = FormAdapter(
            formFieldClickListener,
            formPhotoFieldClickListener,
            formPhotoFieldMoreClickListener,
            resourceProvider,
            activity
        )
        // Header: action shows the task name, subtitle shows the assignee text as given, and title
        // shows the same text through toPascalCase.
        task.name.let {
            (binding as RecyclerHeaderBinding2).action.text = task.name
        }
        (binding as RecyclerHeaderBinding2).subtitle.text = task.taskAssignee
        (binding as RecyclerHeaderBinding2).title.text = toPascalCase(task.taskAssignee)

        //state before and after being claimed
        val userHasClaimedTask: Boolean = task.assignee.contains(task.currentUserId)
        // Claimed means the current user id appears in assignee; a task with several assignees
        // counts as claimed for any one of them.
        if (userHasClaimedTask) {
            (binding as RecyclerHeaderBinding2).note.visibility = View.GONE
            (binding as RecyclerHeaderBinding2).recyclerView.visibility = View.VISIBLE
            (binding as RecyclerHeaderBinding2).container.visibility = View.VISIBLE

            // Upload field values are rebuilt as mutable copies that carry a formattedDate;
            // non-upload fields are left as they are.
            task.form?.fields?.forEach { f ->
                if (f.type == "upload"){
                    val list: ArrayList<MutableMap<String, Any?>> = ArrayList()

                    (f.value as ArrayList<Map<String,Any?>>?)?.forEach { item ->
                        val hashMap = item.toMutableMap()
                        // A createdDate is formatted from its string form by the view model's
                        // dateAndTimeUtils; without one, the item's existing formattedDate is
                        // kept, turned into a string.
                        item["createdDate"]?.let {
                            hashMap["formattedDate"] = viewModel.dateAndTimeUtils.formatDate(it.toString())
                        } ?: run {
                            hashMap["formattedDate"] = item["formattedDate"].toString()
                        }
                        list.add(hashMap)
                        // The value is replaced only inside the loop, so a null or empty upload
                        // list is left untouched; two items, for example, give a two-item list of
                        // copies.
                        f.value = list
                    }
                }
            }

            // A form with no fields, or no form at all, gives the adapter an empty list.
            formAdapter.formFields = task.form?.fields ?: arrayListOf()

            // The status checks are case-insensitive substring tests, so "Completed" or "Task
            // Closed" hides the outcome row and adds no outcome.
            if (task.status?.lowercase()?.contains("complete") == true) {
                (binding as RecyclerHeaderBinding2).container.visibility = View.GONE
            }else if ( task.status?.lowercase()?.contains("closed") == true) {
                (binding as RecyclerHeaderBinding2).container.visibility = View.GONE
            }else if (task.form?.outcomes?.isEmpty() == true){
                // An empty outcome list falls back to a single Submit outcome; a null list reaches
                // the else branch, whose let does nothing, so no buttons appear.
                outcomes.add(Outcome("submit", "Submit"))
            } else {
                task.form?.outcomes?.let {
                    outcomes.addAll(it)
                }
            }
            (binding as RecyclerHeaderBinding2).recyclerView.adapter = formAdapter
        } else {
            (binding as RecyclerHeaderBinding2).note.visibility = View.VISIBLE
            (binding as RecyclerHeaderBinding2).recyclerView.visibility = View.GONE
            (binding as RecyclerHeaderBinding2).container.visibility = View.GONE
            // Unclaimed: an empty or missing endedAt reads as still pending with the assignees,
            // otherwise as completed by them.
            val text  = if (task.endedAt.isNullOrEmpty()) {
                "Currently pending with\n${task.taskAssignee}"
            } else {
                "This task is completed by \n${task.taskAssignee}"
            }
            (binding as RecyclerHeaderBinding2).note.text = text
        }
        // Bound to the view lifecycle, so responses stop arriving once the view is destroyed.
        // The form's failed saves and submits are shown as a message.
        viewModel.errorMessageLive.observe(viewLifecycleOwner, { response ->
            navigationProvider.showTitle(response)
        })
    }

    /**
     * Every cast to RecyclerHeaderBinding2 in this class relies on this inflation; the view is not
     * attached to the container here.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding = RecyclerHeaderBinding2.inflate(inflater, container, false)
}
