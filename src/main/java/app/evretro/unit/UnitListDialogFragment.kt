/*
 * Shows the given units in a bottom sheet for multi-selection and passes the chosen ones to
 * OnUnitsSelectedListener when confirm is pressed. setupViews wraps each CouchbaseUnit in a
 * UnitModel for UnitAdapter. A tap flips the model's flag, and the click listener finds the
 * CouchbaseUnit with the same id to add to or remove from selectedUnits. That list is the state
 * shared by the tap handlers and the confirm button, whose enabled state follows it after each
 * tap.
 */
package app.evretro.unit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.CouchbaseUnit
import com.cytatec.handoff.models.evretro.UnitModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.DialogUnitListBinding
import javax.inject.Inject
import app.media.ResourceProvider

class UnitListDialogFragment(
    private val unitName: String,
    private val activityTitle: String,
    private val unitList: List<CouchbaseUnit>,
    val selectionListener: OnUnitsSelectedListener
) : BaseDialogFragment<DialogUnitListBinding>() {

    interface OnUnitsSelectedListener {
        fun onUnitsSelected(unitList: List<CouchbaseUnit>)
    }

    /** The system's, when it makes the dialog again: the units are not kept, so onCreate closes it. */
    constructor() : this("", "", emptyList(), object : OnUnitsSelectedListener { override fun onUnitsSelected(unitList: List<CouchbaseUnit>) {} })
    @Inject
    lateinit var resourceProvider: ResourceProvider

    /**
     * Holds the original CouchbaseUnit objects in tap order; the listener gets this same list, so
     * later taps change it.
     */
    val selectedUnits = mutableListOf<CouchbaseUnit>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which onCreate precedes.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_DialogFragmentTheme)
        dialog?.setCanceledOnTouchOutside(true)
        // Made again by the system (rotation, process restore) without what it was built with: it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogUnitListBinding =
        DialogUnitListBinding.inflate(inflater, container, false)

    override fun setupViews() {
        // Expanding on show opens the sheet at full height instead of its collapsed peek height.
        dialog?.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        val units =  mutableListOf<UnitModel>()
        unitList.forEach {
            units.add(UnitModel(it.id, it.title, it.unitType, it.floor, it.description))
        }

        binding.footerText.text = unitName
        binding.titleText.text = activityTitle
        val unitAdapter = UnitAdapter(
            resourceProvider,
            object : UnitAdapter.UnitClickListener {
                override fun onUnitClick(unit: UnitModel, blockName: String?, position: Int) {
                    unit.isSelected = !unit.isSelected
                    binding.itemList.adapter?.notifyItemChanged(position)

                    // Maps the model back by id; with repeated ids the first match is used.
                    val baseUnit = unitList.find { base ->
                        base.id == unit.id
                    }
                    // Deselecting removes the unit; selecting adds it only if the lookup found
                    // one.
                    if (!unit.isSelected) {
                        selectedUnits.remove(baseUnit)
                    } else {
                        if (baseUnit != null) {
                            selectedUnits.add(baseUnit)
                        }
                    }
                    binding.confirmButton.isEnabled = selectedUnits.isNotEmpty()
                }

                // An info tap leaves the flag as it is and only re-applies the add or remove for
                // the current flag.
                override fun onUnitInfo(unit: UnitModel, blockName: String?) {
                    val baseUnit = unitList.find { base ->
                        base.id == unit.id
                    }
                    if (!unit.isSelected) {
                        selectedUnits.remove(baseUnit)
                    } else {
                        if (baseUnit != null) {
                            selectedUnits.add(baseUnit)
                        }
                    }
                    binding.confirmButton.isEnabled = selectedUnits.isNotEmpty()
                }
            },
            "",
            "",
            true
        )
        unitAdapter.units = units
        unitAdapter.notifyDataSetChanged()
        binding.itemList.adapter = unitAdapter

        // This click hands over selectedUnits and does not dismiss the dialog itself.
        binding.confirmButton.setOnClickListener {
            selectionListener.onUnitsSelected(selectedUnits)
        }

    }
}
