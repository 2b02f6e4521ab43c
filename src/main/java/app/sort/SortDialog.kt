package app.sort

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import app.handlers.ClickHandler
import app.media.ResourceProvider
import com.cytatec.handoff.R
import com.cytatec.handoff.models.sort.Sort
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The agenda's sort options (AppNavigatorImpl.showSortDialog): one radio row per sort, the selected
 * one checked. Picking a row reports that sort to listener and closes the sheet; the close icon
 * runs ClickHandler kind 4.
 */
@AndroidEntryPoint
class SortDialog : BottomSheetDialogFragment() {

    @Inject
    lateinit var resourceProvider: ResourceProvider

    /** True leaves the screen behind the sheet undimmed. */
    var skipBackground = false

    var sorts: List<Sort> = arrayListOf()

    var listener: SortCallback? = null

    interface SortCallback {
        fun sort(sort: Sort)
    }

    interface SortListener {
        fun onSortSelected(sort: Sort)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_sort, container, false)
        val group = view.findViewById<RadioGroup>(R.id.sort_group)!!
        sorts.forEach { sort ->
            val row = RadioButton(requireContext())
            row.text = sort.title
            row.isChecked = sort.isSelected
            row.setOnClickListener {
                listener?.sort(sort)
                dismiss()
            }
            group.addView(row)
        }
        view.findViewById<ImageView>(R.id.sort_close)!!.setOnClickListener(ClickHandler(this, 4))
        return view
    }

    override fun onStart() {
        super.onStart()
        if (skipBackground) dialog?.window?.setDimAmount(0f)
    }
}
