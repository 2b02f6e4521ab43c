package createunit

import app.ui.binding.CreateUnitBinding

/**
 * The create-unit screen's floor field listener (the block field's is SwitchCallback kind 3):
 * kind 1, a non-empty floor name clears the floor error and selects the first of the block's
 * floors with that label; an empty name leaves the form untouched.
 */
class FloorNumberWatcher(private val fragment: CreateUnitFragment, private val kind: Int) : (String) -> Unit {
    override fun invoke(floorName: String) {
        if (floorName.isNotEmpty()) {
            (fragment.binding as CreateUnitBinding).floorLayout.error = null
            fragment.viewModel.selectedFloor = fragment.viewModel.floorOptions?.firstOrNull { floor -> floor.second == floorName }
        }
    }
}
