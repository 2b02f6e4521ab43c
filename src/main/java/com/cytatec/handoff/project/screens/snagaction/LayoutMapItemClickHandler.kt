/*
 * Makes the tapped layout map the only checked item, redraws the list, and posts the item as the
 * dialog's selected map for its action button.
 */
package com.cytatec.handoff.project.screens.snagaction

class LayoutMapItemClickHandler(val dialog: FloorMapDrawingsDialog)  : LayoutMapAdapter.OnItemClickListener {
    override fun onItemClick(position: Int, item: LayoutMapAdapter.LayoutMapItem) {
            dialog.mAdapter.items.forEachIndexed { i, currentItem ->
                currentItem.isChecked = i == position
                dialog.mAdapter.items[i] = currentItem
            }

        dialog.mAdapter.notifyDataSetChanged()
        dialog.viewModel.selectedLayoutMap.postValue(item)
    }
}
