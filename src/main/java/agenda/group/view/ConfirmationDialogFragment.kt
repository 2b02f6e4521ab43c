/*
 * Shows a bottom-sheet confirmation that lists the given activities by unit label and asks whether
 * to send them for inspection. onCreateDialog makes the sheet open full height and expanded.
 * createBinding inflates dialog_confirmation and fails fast if a required child view is missing.
 * setupView then fills the title, the subtitle, the list adapter and the button's click handler.
 * The caller must assign activities before setupView runs; listener holds an optional
 * ConfirmListener for the confirmed list.
 */
package agenda.group.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.handoff.callbacks.DeleteClickListener
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.CouchbaseActivity
import app.ui.binding.ButtonRecyclerBinding

class ConfirmationDialogFragment : BaseBottomSheetFragment() {
    var listener: ConfirmListener? = null

    /**
     * This is lateinit, so setupView throws UninitializedPropertyAccessException if the list was
     * never assigned.
     */
    lateinit var activities: List<CouchbaseActivity>

    lateinit var mAdapter: ActivityListAdapter

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val dialog = super.onCreateDialog(bundle)
        // Mode 0 expands the sheet and also stretches it to full height when the dialog is shown.
        dialog.setOnShowListener(BottomSheetShowListener(dialog, 0))
        return dialog
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ButtonRecyclerBinding {
        val view = inflater.inflate(R.layout.dialog_confirmation, parent, false)
        val button = ViewBindings.findChildViewById<Button>(view, R.id.actionButton) ?: run {
            val resName = view.resources.getResourceName(R.id.actionButton)
            throw NullPointerException("Missing required view with ID: ${resName}")
        }
        val recycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.itemList) ?: run {
            val resName = view.resources.getResourceName(R.id.itemList)
            throw NullPointerException("Missing required view with ID: ${resName}")
        }
        val title = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.titleText) ?: run {
            val resName = view.resources.getResourceName(R.id.titleText)
            throw NullPointerException("Missing required view with ID: ${resName}")
        }
        val subtitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.subtitleText) ?: run {
            val resName = view.resources.getResourceName(R.id.subtitleText)
            throw NullPointerException("Missing required view with ID: ${resName}")
        }
        // topSeparator is only checked for presence. It is not kept in the binding.
        ViewBindings.findChildViewById<View>(view, R.id.topSeparator) ?: run {
            val resName = view.resources.getResourceName(R.id.topSeparator)
            throw NullPointerException("Missing required view with ID: ${resName}")
        }
        // The cast requires the root of dialog_confirmation to be a LinearLayout.
        return ButtonRecyclerBinding(button, view as LinearLayout, title, subtitle, recycler)
    }

    override fun setupView() {
        isCancelable = true
        val subtitle: String
        // Only the first activity's group label is used. For example, a first activity whose
        // unitGroupLabel is "floors" gives "Send the floors ..."; an empty list falls back to
        // "columns".
        if (activities.isNotEmpty()) {
            subtitle = "Send the ${activities[0].unitGroupLabel} \n listed below for Inspection?"
        } else {
            subtitle = "Send the columns \n listed below for Inspection?"
        }
        (requireBinding() as ButtonRecyclerBinding).titleText.text = "Confirmation"
        (requireBinding() as ButtonRecyclerBinding).subtitleText.text = subtitle
        // The adapter keeps this list object, so assigning a new list to activities later does not
        // change the rows shown.
        mAdapter = ActivityListAdapter(activities)
        (requireBinding() as ButtonRecyclerBinding).itemList.adapter = mAdapter
        (requireBinding() as ButtonRecyclerBinding).actionButton.setOnClickListener(DeleteClickListener(this, 5))
    }

    /**
     * Receives the activities the user confirmed.
     */
    interface ConfirmListener {
        fun onActivitiesConfirmed(activities: List<CouchbaseActivity>)
    }
}
