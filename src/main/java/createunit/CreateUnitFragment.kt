/*
 * Hosts the create-unit form. createBinding builds a CreateUnitBinding from the inflated layout,
 * and bindListeners sends text changes and clicks to CreateUnitViewModel and observes its live
 * data. The observers fill the block and unit type dropdowns or show snackbars. The handlers that
 * touch views cast binding to CreateUnitBinding, so binding must hold what createBinding returned.
 * Leaving the screen always goes through exitScreen, which reads the FROM_AGENDA argument and the
 * view model's selectedTitles to choose between navigating through navigationProvider and setting
 * a LAUNCH_UNIT_SELECTION or CREATE_UNIT fragment result.
 */
package createunit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.cytatec.handoff.R
import com.cytatec.handoff.models.ScreenType
import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.project.screens.agenda.CustomSnackBar
import com.cytatec.handoff.project.screens.evretro.create_unit.CreateUnitViewModel
import com.google.android.material.textfield.TextInputLayout
import app.callbacks.ActionListener
import app.ui.binding.CreateUnitBinding
import javax.inject.Inject
import app.media.ResourceProvider
import app.support.setTextChangeListener
import com.cytatec.handoff.models.cb.UnitType

class CreateUnitFragment : BaseScreenFragment<CreateUnitViewModel>() {

    /**
     * Scoped to this fragment, so it is created on first access and kept across configuration
     * changes for as long as the fragment lives.
     */
    val viewModel: CreateUnitViewModel by viewModels()

    /**
     * Used only by exitScreen, which both navigates with it and passes it to hideDefault.
     */
    @Inject
    lateinit var navigationProvider: ActionListener

    @Inject
    lateinit var resourceProvider: ResourceProvider

    // Inflates the layout and binds every required child view, failing on the first missing one
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val root = inflater.inflate(R.layout.fragment_create_unit, container, false)
        // id always holds the last id looked up, so after a failed lookup it names the missing
        // view for the exception below.
        var id = R.id.block_field
        val blockField = ViewBindings.findChildViewById<AutoCompleteTextView>(root, id)
        if (blockField != null) {
            id = R.id.btn_cancel_unit
            val cancelButton = ViewBindings.findChildViewById<Button>(root, id)
            if (cancelButton != null) {
                id = R.id.btn_create_unit
                val createButton = ViewBindings.findChildViewById<Button>(root, id)
                if (createButton != null) {
                    id = R.id.block_layout
                    val blockLayout = ViewBindings.findChildViewById<TextInputLayout>(root, id)
                    if (blockLayout != null) {
                        id = R.id.floor_layout
                        val floorLayout = ViewBindings.findChildViewById<TextInputLayout>(root, id)
                        if (floorLayout != null) {
                            id = R.id.unit_type_layout
                            val unitTypeLayout = ViewBindings.findChildViewById<TextInputLayout>(root, id)
                            if (unitTypeLayout != null) {
                                id = R.id.unit_type_field
                                val unitTypeField = ViewBindings.findChildViewById<AutoCompleteTextView>(root, id)
                                if (unitTypeField != null) {
                                    id = R.id.unit_description_layout
                                    // The description layout only has to be present; it is not
                                    // passed to the binding.
                                    if (ViewBindings.findChildViewById<TextInputLayout>(root, id) != null) {
                                        id = R.id.unit_name_layout
                                        val unitLayout = ViewBindings.findChildViewById<TextInputLayout>(root, id)
                                        if (unitLayout != null) {
                                            id = R.id.unit_description
                                            val unitDescription =
                                                ViewBindings.findChildViewById<AppCompatEditText>(root, id)
                                            if (unitDescription != null) {
                                                id = R.id.unit_name
                                                val unitName =
                                                    ViewBindings.findChildViewById<AppCompatEditText>(root, id)
                                                if (unitName != null) {
                                                    id = R.id.floor_field
                                                    val floorField =
                                                        ViewBindings.findChildViewById<AutoCompleteTextView>(root, id)
                                                    if (floorField != null) {
                                                        // The layout's root view must be a ConstraintLayout,
                                                        // otherwise this cast throws ClassCastException.
                                                        return CreateUnitBinding(
                                                            root as ConstraintLayout, blockField, cancelButton,
                                                            createButton, blockLayout, floorLayout, unitTypeLayout,
                                                            unitTypeField, unitLayout, unitDescription, unitName,
                                                            floorField
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry name, so a missing floor field is
        // reported by the name of R.id.floor_field.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Calls exitScreen(true) each time the view is created, so what happens depends on the
     * arguments and on what selectedTitles holds at that moment.
     */
    override fun onViewCreatedInternal() {
        exitScreen(true)
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and a
     * recreated view subscribes again.
     */
    override fun bindListeners() = with(binding as CreateUnitBinding) {
        unitName.setTextChangeListener { viewModel.onUnitNameTextChanged(it) }
        unitDescription.setTextChangeListener { viewModel.onUnitDescTextChanged(it) }
        cancelButton.setOnClickListener { exitScreen(false) }
        createButton.setOnClickListener { viewModel.createUnit() }
        // The floor end icon and the unit type field both call listUnits, with isUnitName false
        // for the floor icon and true for the unit type field.
        floorLayout.setEndIconOnClickListener { viewModel.listUnits(isUnitName = false) }
        unitTypeField.setOnClickListener { viewModel.listUnits(isUnitName = true) }
        viewModel.blockFloorMap.observe(viewLifecycleOwner, getBlockUnitObserver())
        viewModel.unitTypes.observe(viewLifecycleOwner,getUnitTypeObserver())
        // Load, block, unit type, floor and name errors all go to errorMessage, which only shows
        // the text in a snackbar.
        viewModel.loadError.observe(viewLifecycleOwner, getLoadErrorObserver())
        // UnitAddTask sets statusMessage when isUnitName is true, so that path shows the unit
        // title and then exits with success.
        viewModel.statusMessage.observe(viewLifecycleOwner,getStatusMsgObserver())
        viewModel.blockError.observe(viewLifecycleOwner, getBlockErrorObsever())
        viewModel.unitTypeError.observe(viewLifecycleOwner, getUnitTypeErrorObsever())
        viewModel.floorError.observe(viewLifecycleOwner,getFloorErrorObsever())
        viewModel.nameError.observe(viewLifecycleOwner, getNameErrorObsever())
    }

    override fun createOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes any items already in the menu before handing it to the base implementation.
        menu.clear()
        super.createOptionsMenu(menu, inflater)
    }

    override fun updateToolbar() {
        viewModel.projectRepository.publishToolbar(ToolbarInfo("Create a New Unit", "", ScreenType.CREATE_UNIT))
        // Makes the activity rebuild its options menu after the new toolbar info is published.
        activity?.invalidateOptionsMenu()
    }

    /**
     * Each getter returns a function reference that serves as the observer for one live data
     * stream.
     */
    private fun getUnitTypeErrorObsever() = ::errorMessage

    private fun getBlockErrorObsever() = ::errorMessage

    private fun getBlockUnitObserver() = ::getBlockUnitTypes

    private fun getLoadErrorObserver() = ::errorMessage

    private fun createUnitError(error: Boolean) {
    }

    private fun blockUnitError(error: Boolean) {
    }

    private fun getUnitTypeObserver() = ::createUnitType

    private fun getStatusMsgObserver() = ::unitCreationStatus

    /**
     * Shows the status text, then exits with success, which either navigates away or sends a
     * fragment result.
     */
    private fun unitCreationStatus(title: String) {
        showSnackBar(title)
        exitScreen(true)
    }

    private fun getNameErrorObsever() = ::errorMessage

    private fun getFloorErrorObsever() = ::errorMessage

    private fun errorMessage(error: String) {
        showSnackBar(error)
    }

    private fun createUnitType(units: List<UnitType>) {
        // Only a non-empty list replaces the dropdown adapter, filled with type names in list
        // order; an empty list leaves the old adapter in place.
        if (units.isNotEmpty()) {
            (binding as CreateUnitBinding).unitTypeField.setAdapter(ArrayAdapter(requireContext(),
                android.R.layout.simple_spinner_dropdown_item, units.map { it.unitTypeName }))
            // The picked name selects its unit type (ActionDispatcher 1).
            (binding as CreateUnitBinding).unitTypeField.setTextChangeListener(app.callbacks2.ActionDispatcher(1, this, units))
        } else
            createUnitError(false)
    }

    /**
     * The dropdown shows the second part of each key, the block name, in the map's iteration
     * order.
     */
    private fun getBlockUnitTypes(unitsWithFloor: Map<Pair<String, String?>, List<Pair<Int, String?>>>) {
        val createUnitBinding = binding as CreateUnitBinding
        // The blocks to pick from; a picked block offers its floors (SwitchCallback 3).
        createUnitBinding.blockField.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, unitsWithFloor.keys.map { it.second }))
        createUnitBinding.blockField.setTextChangeListener(app.callbacks.SwitchCallback(3, this, unitsWithFloor))
        when (unitsWithFloor.size) {
            0 -> {
                blockUnitError(false)
            }
            // With exactly one block, the floor input is disabled and filled from that block's
            // first floor. For example, {("b1", "Tower") -> [(3, "L3")]} shows "L3" and passes
            // "b1" to updateSelectedTitle.
            1 -> {
                createUnitBinding.floorLayout.isEnabled = false
                // first() throws if the block's floor list is empty; BlockFloorGrouper never
                // builds an empty list.
                createUnitBinding.floorField.setText(unitsWithFloor.values.first().first().second)
                viewModel.updateSelectedTitle(unitsWithFloor.keys.first().first)
            }
            else -> {
                // With two or more blocks, the floor input stays open for a choice.
                createUnitBinding.floorLayout.isEnabled = true
            }
        }
    }

    // From the agenda with units already created: success only asks for unit selection,
    // otherwise navigate away; in every other case send the created unit ids back
    private fun exitScreen(isSuccess: Boolean) = with(arguments) {
        // arguments is null when none were set, and that counts as not coming from the agenda.
        if (this?.getBoolean("FROM_AGENDA") == true && viewModel.selectedTitles.isNotEmpty()) {
            if (!isSuccess) {
                navigationProvider.navigateTo(this@CreateUnitFragment, Bundle())
                ActionListener.ActionDefaults.hideDefault(navigationProvider)
            } else
                setFragmentResult("LAUNCH_UNIT_SELECTION", Bundle())
        } else {
            // The same bundle goes either to navigateTo or to the CREATE_UNIT result, holding
            // selectedTitles under UNIT_ID.
            val result = Bundle().apply {
                putStringArrayList("UNIT_ID", viewModel.selectedTitles)
            }
            // A unit created: returnCreateUnitResult sends its ids and takes the screen down (the
            // call as the view is created, with none yet, only sends the result).
            if (isSuccess && viewModel.selectedTitles.isNotEmpty()) navigationProvider.navigateTo(this@CreateUnitFragment, result)
            else {
                // On cancel, back is pressed first, yet the CREATE_UNIT result is still set, so
                // the caller gets the ids held so far.
                if (!isSuccess)
                    activity?.onBackPressedDispatcher?.onBackPressed()
                setFragmentResult("CREATE_UNIT", result)
            }
        }
    }

    /**
     * Returns without showing anything once the view is gone. Otherwise it shows a long,
     * non-dismissible snackbar built from the success layout.
     */
    fun showSnackBar(message: String) {
        val parentView = view ?: return
        val snackbar = CustomSnackBar(requireContext())
        snackbar.layoutRes = R.layout.custom_success_snackbar
        snackbar.isDismissible =false
        snackbar.duration = CustomSnackBar.Duration.LONG
        snackbar.show(parentView)
        // The message is set only after show and only if contentView exists; otherwise the
        // snackbar appears without the text.
        val snackbarView = snackbar.contentView
        if (snackbarView != null) {
            val tvMessage = snackbarView.findViewById<AppCompatTextView>(R.id.snack_message)
            tvMessage?.text = message
        }
        snackbar.snackbar?.show()
    }
}
