/*
 * Bottom-sheet dialog for picking locations, built with the starting locations and a listener for
 * the updated list. When the sheet shows, SheetShowListener sets up the list, the view model's
 * observers and the buttons, and the sheet is then forced fully open. The methods below only
 * redraw the view: showLocations draws the chosen locations as removable chips, setSubmitEnabled
 * switches the submit button, and showStep shows one of three step views. ItemCallback sends the
 * adapter's row taps to the view model. The adapter field is lateinit, so it must be assigned
 * before it is first read.
 */
package app.ticket.location

import com.cytatec.handoff.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.ui.binding.DialogLocationPickerBinding
import com.cytatec.handoff.models.cb.LocationItem
import com.cytatec.handoff.project.screens.ticket.location_picker.LocationPickerViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.chip.Chip

class LocationPickerDialog(val locations: List<LocationItem>, val listener: LocationsListener) :
    BaseDialogFragment<DialogLocationPickerBinding>() {

    /** The system's, when it makes the picker again: the locations are not kept, so onCreate closes it. */
    constructor() : this(emptyList(), object : LocationsListener { override fun onLocationsUpdated(items: List<LocationItem>) {} })

    /**
     * Scoped to this fragment, so the view model lasts as long as the dialog does.
     */
    val viewModel: LocationPickerViewModel by viewModels()

    lateinit var adapter: LocationAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.LocationPickerDialogTheme)
        dialog?.setCanceledOnTouchOutside(true)
        // Made again by the system (rotation, process restore) without what it was built with: it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogLocationPickerBinding =
        DialogLocationPickerBinding.inflate(inflater, container, false)

    override fun setDialogListener() {
        dialog?.setOnShowListener {
            // This relies on the fragment's dialog being a BottomSheetDialog; any other dialog
            // type throws here.
            val bottomSheetDialog = it as BottomSheetDialog
            // The picker's list, its view model's observers and its buttons (SheetShowListener 0).
            SheetShowListener(this, 0).onShow(it)
            val parentLayout =
                bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

            parentLayout?.let { bottomSheetView ->
                val behaviour = BottomSheetBehavior.from(bottomSheetView)
                // This opens the sheet at full height instead of at its collapsed peek height.
                behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    fun showLocations(items: List<LocationItem>) {
        // An empty list returns early and leaves the chips already shown as they are.
        if (items.isNotEmpty()) {
            // Old chips are cleared first, so a second call with three items shows three chips,
            // not six.
            binding.chipGroup.removeAllViews()
            for (item in items) {
                val chip = Chip(context)
                chip.text = item.name
                chip.isCloseIconVisible = true
                chip.setOnCloseIconClickListener {
                    viewModel.removeItem(item)
                    // Only this chip is hidden here; the group is rebuilt only when showLocations
                    // is called again.
                    chip.visibility = View.GONE
                }
                binding.chipGroup.addView(chip)
            }
            // Defer the scroll until the new chips are laid out
            binding.scrollView.post {
                binding.scrollView.fullScroll(View.FOCUS_RIGHT)
            }
        }
    }

    fun setSubmitEnabled(enable: Boolean) {
        if (enable) {
            binding.submitButton.isEnabled = true
        } else {
            binding.submitButton.isEnabled = false
        }
    }

    /**
     * Only 0, 1 and 2 are handled. Any other value leaves the three step views as they were.
     */
    fun showStep(step: Int) {
        when(step){
            0 -> {
                binding.step1.visibility = View.VISIBLE
                // INVISIBLE keeps the hidden steps' space, so the sheet does not change size
                // between steps.
                binding.step2.visibility = View.INVISIBLE
                binding.step3.visibility = View.INVISIBLE
            }
            1 -> {
                binding.step1.visibility = View.INVISIBLE
                binding.step2.visibility = View.VISIBLE
                binding.step3.visibility = View.INVISIBLE
            }
            2 -> {
                binding.step1.visibility = View.INVISIBLE
                binding.step2.visibility = View.INVISIBLE
                binding.step3.visibility = View.VISIBLE
            }
        }
    }

    // Forwards the adapter's row actions to the view model
    inner class ItemCallback : LocationAdapter.LocationItemCallback {
        override fun onToggle(item: LocationItem) {
            viewModel.toggleSelection(item)
        }

        override fun onSelect(item: LocationItem) {
            viewModel.selectLocation(item)
        }
    }

    /** Observer of the picker's LiveData that hands each value to a function. */
    class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
        override fun onChanged(value: T) = function(value)
    }

    /**
     * This receives the picked list of locations.
     */
    interface LocationsListener {
        fun onLocationsUpdated(items: List<LocationItem>)
    }
}
