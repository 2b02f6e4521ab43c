/*
 * Shows a bottom sheet that cannot be cancelled, lists options as radio buttons and records the
 * one the user picks. createBinding inflates thumbnail_list and checks that its views exist.
 * setupViews builds an OptionsAdapter over the given list and routes image and title clicks to
 * handlers. The adapter's select callback rewrites every isSelected flag, rebinds the list and
 * stores the picked id and name in selectedValues. The options list is the same object the adapter
 * holds, so flag changes made here are what the adapter reads when it rebinds.
 */
package app.ticket.details

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.history.BaseBottomSheetFragment
import app.callbacks2.ClickRouter
import app.callbacks2.DispatchClickListener
import app.ui.binding.ThumbnailListBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.models.ticket.OptionValues

class OptionsDialogFragment(
    val options: ArrayList<OptionValues>,
    val listener: OptionsChosenListener,
) : BaseBottomSheetFragment() {

    /** The system's, when it makes the sheet again: the options and listener are not kept, so onCreate closes it. */
    constructor() : this(arrayListOf(), object : OptionsChosenListener { override fun onOptionsChosen(values: HashMap<String, String>) {} })

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Made again by the system (rotation, process restore) without what it was built with: it closes.
        if (savedInstanceState != null) dismiss()
    }

    /**
     * Assigned in setupViews; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: OptionsAdapter
    /**
     * Holds only the latest choice: each selection overwrites the "id" and "name" keys. It stays
     * empty until something is picked.
     */
    val selectedValues = HashMap<String, String>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.thumbnail_list, container, false)
        val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title_text)
        if (titleText == null) throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(R.id.title_text)}"
        )
        val itemList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.item_list)
        if (itemList == null) throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(R.id.item_list)}"
        )
        val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.image_view)
        if (imageView == null) throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(R.id.image_view)}"
        )
        val radioGroup = ViewBindings.findChildViewById<RadioGroup>(view, R.id.radio_group)
        if (radioGroup == null) throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(R.id.radio_group)}"
        )
        // The cast requires the layout root to be a ConstraintLayout.
        return ThumbnailListBinding(view as ConstraintLayout, titleText, itemList, imageView)
    }

    override fun setupViews() {
        // A dialog that is not cancelable does not close on back presses or outside taps. The call
        // is skipped when no dialog exists yet.
        this.getDialog()?.setCancelable(false)
        val optionSelectListener = object : OptionsAdapter.OptionSelectListener {
            override fun onOptionSelected(option: HashMap<String, String>, position: Int) {
                val optionsAdapter = adapter
                val arrayList = optionsAdapter.variousOptions
                // Exactly one flag ends up true, the one at the tapped position. Example: tapping
                // row 1 of three leaves false, true, false. Each item is written back at its own
                // index, so the list stays the adapter's object.
                arrayList.forEachIndexed { index, optionValues ->
                    optionValues.isSelected = index == position
                    arrayList[index] = optionValues
                }
                // A full rebind makes onBindViewHolder recompute selectedPosition from the new
                // flags.
                optionsAdapter.notifyDataSetChanged()
                val hMap = selectedValues
                // toString turns a missing key into the text "null" instead of leaving the entry
                // out.
                hMap.put("id", option["id"].toString())
                val hMap2 = selectedValues
                hMap2.put("name", option["name"].toString())
            }
        }
        val optionList = options
        adapter = OptionsAdapter(optionList, optionSelectListener)
        (binding as ThumbnailListBinding).itemList.adapter = adapter
        val imageView = (binding as ThumbnailListBinding).imageView
        imageView.setOnClickListener(ClickRouter(this, 11))
        val titleText = (binding as ThumbnailListBinding).titleText
        titleText.setOnClickListener(DispatchClickListener(this, 12))
    }

    interface OptionsChosenListener {
        fun onOptionsChosen(values: HashMap<String, String>)
    }
}
