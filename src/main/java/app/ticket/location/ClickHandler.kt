/*
 * Handles clicks in the location picker. Mode 0 merges the selected current items into the block
 * list, clears their selection and posts the new state; any other mode navigates to level 2.
 */
package app.ticket.location

import android.view.View

class ClickHandler(
    private val owner: LocationPickerDialog,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when(mode) {
            0 -> {
                val model = owner.viewModel
                val selectedItems = model.currentItems.filter { it.isSelected }
                model.blockItems.addAll(selectedItems)
                
                // distinctBy keeps the first entry for each id; e.g. held ids 1,2 plus selected
                // 2,3 give 1,2,3.
                model.blockItems = ArrayList(model.blockItems.distinctBy { it.id })
                model.floors.postValue(model.blockItems.toMutableList())
                
                model.currentItems.forEach { it.isSelected = false }
                if (model.currentLevel != 2) {
                    model.isLoading.postValue(true)
                } else {
                    model.isLoading.postValue(false)
                }
                
                model.blocksHeld.postValue(model.blockItems.isNotEmpty())
                model.submitEnabled.postValue(false)
            }
            
            else -> owner.viewModel.navigateToLevel(2)
        }
    }

}
