/*
 * Shows the project's layout map images in a list, lets the user check one, and passes its file
 * path back through activityActions when the button is pressed. The view model loads the maps and
 * posts them, and the observer fills mAdapter with them. Item taps go through
 * LayoutMapItemClickHandler, which marks the checked row and posts the pick into the view model's
 * selectedLayoutMap, which the button reads.
 */
package com.cytatec.handoff.project.screens.snagaction

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.viewbinding.ViewBinding
import app.callbacks.ActivityActions
import databinding.RecyclerButtonBinding
import ui.BaseDialog

class FloorMapDrawingsDialog :
    BaseDialog<RecyclerButtonBinding, DialogFloorMapDrawingsViewModel>() {

    val viewModel: DialogFloorMapDrawingsViewModel by viewModels()
    lateinit var activityActions: ActivityActions
    lateinit var mAdapter: LayoutMapAdapter

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return RecyclerButtonBinding.inflate(inflater, container, false)
    }

    override fun onCreateContent() {
        isCancelable = true
        // The list arrives by postValue, so it is delivered after this method returns, by which
        // time mAdapter below has been assigned.
        viewModel.loadLayoutDrawingMaps()
        with(binding) {
            // The picked map's file goes to the snag sheet that opened the picker (activityActions).
            actionButton.setOnClickListener { viewModel.selectedLayoutMap.value?.absolutePath?.takeIf { it.isNotEmpty() }?.let(activityActions::invokeCallback); dismiss() }

            viewModel.layoutMaps.observe(viewLifecycleOwner, Observer {convertedList->
                convertedList?.let {
                    mAdapter.items = it.toMutableList()
                    mAdapter.notifyDataSetChanged()
                }
         })

            viewModel.selectedLayoutMap.observe(viewLifecycleOwner, Observer { _ ->
            })

            val handler = LayoutMapItemClickHandler(this@FloorMapDrawingsDialog)
            mAdapter = LayoutMapAdapter(handler)

            with(itemList) {
                adapter = mAdapter
                itemAnimator = DefaultItemAnimator()
                setHasFixedSize(false)
            }

        }
    }

}
