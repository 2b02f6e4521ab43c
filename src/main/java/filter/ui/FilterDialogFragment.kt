/*
 * Runs a full-screen filter picker in which the caller sets valuesByKey, appliedSelections,
 * selectedKey, disabledTitles and backgroundColor before the view is created. onViewCreated
 * snapshots appliedSelections into pendingSelections, then selectKey builds the key list and,
 * through showValues, the value list. Taps change the isSelected and isAnyChildValueSelected flags
 * on the key and value objects held in valuesByKey, so those flags persist after the dialog
 * closes. The dialog is left through the back key, dividerView, firstButton or secondButton, and
 * each path writes the flags and maps differently.
 */
package filter.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import app.ui.binding.ActionListBinding
import com.cytatec.handoff.models.filter.FilterKey
import com.cytatec.handoff.models.filter.FilterValue

/**
 * Keys are listed in topList and the chosen key's values in bottomList. Tapping a value updates
 * appliedSelections at once. applySelection then sets the model flags, posts a "TUTORIAL"
 * fragment result and hands appliedSelections to changeListener.
 */
class FilterDialogFragment : BaseDialogFragment() {
    private val title = "Filter"
    lateinit var binding: ActionListBinding
    /**
     * The key whose values are shown first; null highlights the first key in valuesByKey.
     */
    var selectedKey: FilterKey? = null
    /**
     * A key whose keyTitle is in this list only shows a toast when tapped, and its values are
     * never opened.
     */
    var disabledTitles: List<String>? = null
    /**
     * Applied to rootLayout in onViewCreated; the default 0 is a fully transparent color.
     */
    var backgroundColor: Int = 0
    private lateinit var keyAdapter: FilterKeyAdapter
    private lateinit var valueAdapter: FilterValueAdapter
    var changeListener: OnFiltersChangedListener? = null
    /**
     * Iteration order fixes each key's row position, and keyPosition in showValues relies on that
     * order staying the same.
     */
    var valuesByKey: Map<FilterKey, List<FilterValue>> = linkedMapOf()
    /**
     * Holds the selection as it was when the dialog opened, or after the last applySelection;
     * dividerView restores from it.
     */
    private val pendingSelections = linkedMapOf<FilterKey, MutableList<FilterValue>>()
    var appliedSelections: MutableMap<FilterKey, MutableList<FilterValue>> = linkedMapOf()

    override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
    ): View {

        // The no-title feature is requested here, before the view is returned, because a window
        // feature has to be requested before content is set.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Back and outside taps no longer cancel the dialog, and the back key reaches
        // DialogKeyListener instead.
        isCancelable = false
        binding = ActionListBinding.inflate(inflater, container, false)
        return binding.rootLayout
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, after the dialog window exists, so the window is stretched to fill
        // the screen.
        dialog!!.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.emptyText.text = title
        binding.rootLayout.setBackgroundColor(backgroundColor)

        // secondButton is visible only while at least one value is selected; showValues keeps this
        // rule on each tap.
        if (appliedSelections.isNotEmpty()) {
            pendingSelections.putAll(appliedSelections)
            binding.secondButton.visibility = View.VISIBLE
        } else {
            binding.secondButton.visibility = View.GONE
        }

        selectKey(selectedKey)

        // Discards the edits made in this session: appliedSelections is put back from
        // pendingSelections and the flags are rebuilt from it, with no fragment result and no
        // listener call.
        binding.dividerView.setOnClickListener {
            appliedSelections.clear()
            appliedSelections.putAll(pendingSelections)
            // Flags are cleared first so that values unticked since opening end up false before
            // the restored ones are set true.
            clearSelection()
            appliedSelections.values.flatten().forEach { it.isSelected = true }
            appliedSelections.keys.forEach { it.isAnyChildValueSelected = true }
            dismiss()
        }

        binding.secondButton.setOnClickListener(app.callbacks3.CloseClickListener(this, 3))

        // Clears every selection and flag, then reports an empty map.
        binding.firstButton.setOnClickListener {
            appliedSelections.clear()
            clearSelection()

            // Model flags and appliedSelections are reset, and the screen is told of no filter.
            requireActivity().supportFragmentManager.setFragmentResult("TUTORIAL", Bundle())
            changeListener?.onFiltersChanged(appliedSelections)

            dismiss()
        }

        dialog?.setOnKeyListener(DialogKeyListener(this))

    }

    /**
     * Called from DialogKeyListener when the back key is released, before the dialog is dismissed.
     * Taps have already changed appliedSelections, so this only syncs the flags and the snapshot,
     * then notifies.
     */
    fun applySelection() {
        // Value taps edit appliedSelections at once; pendingSelections keeps them too.
        if (appliedSelections.isNotEmpty()){
            appliedSelections.values.flatten().forEach { it.isSelected = true }
            appliedSelections.keys.forEach { it.isAnyChildValueSelected = true }
            pendingSelections.putAll(appliedSelections)
        } else {
            // With nothing selected, the key highlight is also dropped by clearSelection.
            pendingSelections.clear()
            clearSelection()
        }
        activity?.supportFragmentManager?.setFragmentResult("TUTORIAL", Bundle())
        changeListener?.onFiltersChanged(appliedSelections)
    }

    /**
     * Resets the flags on every key and value in valuesByKey; neither selection map is touched.
     */
    fun clearSelection() {
        for ((key, values) in valuesByKey) {
            key.isSelected = false
            key.isAnyChildValueSelected = false
            values.forEach { it.isSelected = false }
        }
    }

    /**
     * Example: with keys [A, B, C] and key B, only B is highlighted and B's values are shown at
     * position 1. With a null key, A is highlighted. A key that is not in the map highlights none,
     * and A's values are still shown because the position stays 0.
     */
    fun selectKey(key: FilterKey?) {
        val keys = valuesByKey.keys.toMutableList()
        var selectedPosition = 0
        keys.forEachIndexed { index, key1 ->
            key?.let {
                if (key == key1) {
                    key1.isSelected = true
                    selectedPosition = index
                } else {
                    key1.isSelected = false
                }
            } ?: run {
                if (index == 0) key1.isSelected = true else key1.isSelected = false
            }
        }

        keyAdapter = FilterKeyAdapter(
            keys,
            object : FilterKeyAdapter.OnKeyClickListener {
                override fun onKeyClick(key: FilterKey, position: Int) {
                    if (disabledTitles?.contains(key.keyTitle) == true) {
                        Toast.makeText(requireContext(), "Filter is disabled for selected view", Toast.LENGTH_SHORT).show()
                    } else {
                        // Every row's highlight may change, so the whole list is redrawn.
                        keyAdapter.keys.forEachIndexed { index, filterKey ->
                            filterKey.isSelected = position == index
                        }
                        keyAdapter.notifyDataSetChanged()
                        showValues(key, position)
                    }

                }
            })

        // Guards the index below, which would throw on an empty map.
        if (valuesByKey.keys.isNotEmpty()) {
            showValues(valuesByKey.keys.toMutableList()[selectedPosition], selectedPosition)
        }
        binding.topList.adapter = keyAdapter
        binding.topList.itemAnimator = DefaultItemAnimator()
        binding.topList.setHasFixedSize(false)
    }

    /**
     * Builds a new value adapter for each key shown. Its click handler toggles one value and keeps
     * appliedSelections holding only keys with at least one value.
     */
    private fun showValues(key: FilterKey, keyPosition: Int) {
        val values = valuesByKey[key] ?: emptyList()

        valueAdapter = FilterValueAdapter(values, object : FilterValueAdapter.OnValueClickListener {
            override fun onValueClick(value: FilterValue, position: Int) {
                // This is a new list, but its elements are the shared value objects, so flipping
                // isSelected changes the model itself.
                val listMap = valuesByKey[key]?.toMutableList() ?: mutableListOf()
                if (listMap[position].isSelected) {
                    listMap[position].isSelected = false
                    val selected = appliedSelections[key]
                    if (selected != null) {
                        // Example: [x, y] with x tapped becomes a new list [y]. With [y] and y
                        // tapped, the key itself is removed, so no empty list stays in the map.
                        if (selected.size > 1) {
                            val newValues = appliedSelections[key]?.toMutableList() ?: mutableListOf()
                            newValues.remove(value)
                            appliedSelections[key] = newValues
                        } else {
                            // The two-argument remove deletes the entry only while the key still
                            // maps to this same list, which holds here because it was just read.
                            appliedSelections.remove(key, selected)
                        }
                    }
                } else {
                    listMap[position].isSelected = true

                    if (appliedSelections.containsKey(key)) {
                        val newValues = appliedSelections[key]?.toMutableList() ?: mutableListOf()
                        newValues.add(value)
                        appliedSelections[key] = newValues
                    } else {
                        appliedSelections[key] = mutableListOf(value)
                    }
                }

                if (appliedSelections.isNotEmpty()) {
                    binding.secondButton.visibility = View.VISIBLE
                } else {
                    binding.secondButton.visibility = View.GONE
                }
                // The key's check icon follows whether the key still has an entry in
                // appliedSelections.
                val listKeyMap = valuesByKey.keys.toMutableList()
                // Update the key state
                listKeyMap[keyPosition].isAnyChildValueSelected = appliedSelections.containsKey(key)
                // Update UI for keys
                keyAdapter.notifyItemChanged(keyPosition)
                // Only the tapped row is rebound to swap its check icon.
                valueAdapter.notifyItemChanged(position)
            }

        })
        binding.bottomList.adapter = valueAdapter
        binding.bottomList.itemAnimator = DefaultItemAnimator()
        binding.bottomList.setHasFixedSize(false)
    }


    /**
     * Receives appliedSelections itself rather than a copy, so later taps in this dialog change
     * what the receiver holds.
     */
    fun interface OnFiltersChangedListener {
        fun onFiltersChanged(filters: Map<FilterKey, List<FilterValue>>)
    }


}
