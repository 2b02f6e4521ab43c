/*
 * Configures a bottom sheet dialog when it is shown. Mode 0 treats the fragment as a
 * LocationPickerDialog. It makes the sheet full height, expanded and not draggable, attaches a new
 * adapter, seeds the block items from the dialog's locations, then wires each LiveData to a
 * handler and each button to a click action. Any other mode treats the fragment as a
 * BottomSheetFragment and picks the expanded or collapsed state from its dialog type. The casts
 * throw when the mode does not match the fragment or dialog type.
 */
package app.ticket.location

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.BottomSheetFragment
import app.dialog.DialogType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SheetShowListener(
    private val fragment: BottomSheetDialogFragment,
    val mode: Int
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        when(mode) {
            0 -> {
                val locationPickerDialog = fragment as LocationPickerDialog
                
                dialog as BottomSheetDialog
                
                // The sheet view may be absent, so the safe calls below just skip the height
                // change.
                val bottomSheet = dialog.findViewById<View>(
                    com.google.android.material.R.id.design_bottom_sheet
                )
                var layoutParams = bottomSheet?.layoutParams
                // The height is set on the existing params object and reassigned, so the view lays
                // out again.
                layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
                bottomSheet?.layoutParams = layoutParams
                
                dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // Disabling drag keeps the user from pulling the sheet out of the expanded state.
                dialog.behavior.isDraggable = false
                
                // The adapter must exist before the observers below are registered, since
                // LocationListHandler mode 0 writes into owner.adapter.
                locationPickerDialog.adapter = LocationAdapter(
                    locationPickerDialog.ItemCallback()
                )
                
                with (locationPickerDialog.binding) {
                    locationList.adapter = locationPickerDialog.adapter
                    locationList.layoutManager = LinearLayoutManager(locationPickerDialog.context)
                }
                
                val locations = locationPickerDialog.locations
                
                with (locationPickerDialog.viewModel) {
                    // ArrayList copies the locations, so merges from ClickHandler do not change
                    // the dialog's own list.
                    blockItems = ArrayList(locations)
                    // The initial list and step 0 are shown directly, before any observer is
                    // registered.
                    locationPickerDialog.showLocations(locations)
                    
                    locationPickerDialog.showStep(0)
                    
                    with (blocks) {
                        observe(locationPickerDialog.viewLifecycleOwner, LocationPickerDialog.FunctionObserver(
                            LocationListHandler(locationPickerDialog, 0)
                        ))
                    }
                    
                    with (isLoading) {
                        // This does the same as VisibilityBinder mode 0: INVISIBLE keeps the
                        // list's layout space while the loading view shows.
                        observe(locationPickerDialog.viewLifecycleOwner, LocationPickerDialog.FunctionObserver { visible: Boolean ->
                            with (locationPickerDialog.binding) {
                                locationList.visibility = when (visible) {
                                    true -> View.INVISIBLE
                                    false -> View.VISIBLE
                                }
                                
                                loadingView.visibility = when (visible) {
                                    true -> View.VISIBLE
                                    false -> View.GONE
                                }
                            }
                        })
                    }
                    
                    with (level) {
                        observe(locationPickerDialog.viewLifecycleOwner, LocationPickerDialog.FunctionObserver { level: Int ->
                            locationPickerDialog.showStep(level)
                        })
                    }
                    
                    // ClickHandler mode 0 posts the merged block list here, and
                    // LocationListHandler mode 1 passes it to showLocations.
                    with (floors) {
                        observe(locationPickerDialog.viewLifecycleOwner, LocationPickerDialog.FunctionObserver(
                            LocationListHandler(locationPickerDialog, 1)
                        ))
                    }
                    
                    with (blocksHeld) {
                        observe(locationPickerDialog.viewLifecycleOwner, LocationPickerDialog.FunctionObserver(
                            LabelBinder(locationPickerDialog, 1)
                        ))
                    }
                    
                    with (submitEnabled) {
                        observe(locationPickerDialog.viewLifecycleOwner, LocationPickerDialog.FunctionObserver(
                            VisibilityBinder(locationPickerDialog, 1)
                        ))
                    }
                    
                    // title must emit a Triple, because LabelBinder mode 0 casts to one.
                    with (title) {
                        observe(locationPickerDialog.viewLifecycleOwner, LocationPickerDialog.FunctionObserver(
                            LabelBinder(locationPickerDialog, 0)
                        ))
                    }
                    
                    with (loadStarted) {
                        observe(locationPickerDialog.viewLifecycleOwner, LocationPickerDialog.FunctionObserver(
                            VisibilityBinder(locationPickerDialog, 0)
                        ))
                    }
                }
                
                with (locationPickerDialog.binding) {
                    // Modes select behavior: the add button merges selections, the close button
                    // dismisses without reporting, and the done button (mode 1) reports block
                    // items and then dismisses.
                    addButton.setOnClickListener(ClickHandler(locationPickerDialog, 0))
                    closeButton.setOnClickListener(DialogDismissListener(locationPickerDialog, 0))
                    
                    levelOneText.setOnClickListener { locationPickerDialog.viewModel.navigateToLevel(0) }
                    // The level three text reaches level 2 through ClickHandler mode 1, while the
                    // other two level texts call navigateToLevel directly.
                    levelThreeText.setOnClickListener(ClickHandler(locationPickerDialog, 1))
                    levelTwoText.setOnClickListener { locationPickerDialog.viewModel.navigateToLevel(1) }
                    
                    doneButton.setOnClickListener(DialogDismissListener(locationPickerDialog, 1))
                }
            }
            
            else -> {
                fragment as BottomSheetFragment
                val bottomSheet: View? = (dialog as BottomSheetDialog)
                    .findViewById(com.google.android.material.R.id.design_bottom_sheet)
                
                // Without a sheet view, this mode changes nothing.
                bottomSheet?.let { sheet ->
                    val behavior = BottomSheetBehavior.from(sheet)
                    
                    // Only HUGGING dialogs get full height and the expanded state; every other
                    // type starts collapsed with its height untouched.
                    if (fragment.state.type == DialogType.HUGGING) {
                        val layoutParams = sheet.layoutParams
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                        sheet.layoutParams = layoutParams
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                    else
                        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
        }
    }
}
