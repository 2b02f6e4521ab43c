/*
 * Shows a list of ChecklistDetail rows inside a ConstraintLayout, with the list's height set to
 * the sum of its row heights. Assigning checklistDetails refreshes the adapter and re-measures
 * every row. For each row, getView highlights search matches in the title, shows one status
 * control chosen by the row's flag, and attaches click and long-click listeners that get this
 * view, the detail and its position. checklistRowItemBinding is shared state that every getView
 * call overwrites, so it always holds the binding of the row bound last.
 */
package com.cytatec.handoff.project.screens.checklist

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.checklist.ActiveFlagClickListener
import app.checklist.ActiveLongClickListener
import app.checklist.CheckpointDeleteOrFilterListener
import app.checklist.CheckpointInactiveOrFilterListener
import app.checklist.ChecklistItemClickListener
import app.checklist.ItemClickListener
import app.checklist.NotApplicableLongClickAltListener
import app.checklist.NotApplicableLongClickListener
import app.checklist.SnagAddedClickListener
import com.cytatec.handoff.models.cb.ChecklistDetail
import com.cytatec.handoff.models.cb.CheckpointFlag
import com.cytatec.handoff.project.R
import databinding.ChecklistDetailsBinding
import databinding.ChecklistRowItemBinding
import java.util.ArrayList
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

class ChecklistDetailsComponentView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    private val binding: ChecklistDetailsBinding

    private val adapter: ChecklistDetailsAdapter
    /**
     * Only assigning a new list runs the refresh; changing an existing list's contents does not.
     */
    var checklistDetails: List<ChecklistDetail> = ArrayList()
        set(value) {
            field = value
            this.fitListToContent()
        }

    /**
     * Also overwritten while fitListToContent builds rows to measure them, so after a refresh it
     * points at the last measured row.
     */
    lateinit var checklistRowItemBinding: ChecklistRowItemBinding
    var itemClickListener: ItemClickListener? = null
    var itemPosition = -1
    /**
     * An empty string turns highlighting off. Changing this value does not redraw rows;
     * reassigning checklistDetails does.
     */
    var searchQuery = ""
    /**
     * The mandatory marker appears only when this and the row's own mandatory value are both true;
     * changing it needs the same redraw as searchQuery.
     */
    var shouldShowMandatory = false

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.checklist_details, this, false)
        addView(view)
        binding = ChecklistDetailsBinding.bind(view)
        adapter = ChecklistDetailsAdapter(context)

        binding.checklistDetailsList.adapter = adapter
    }

    // Grows the list to the full height of its rows, since it does not scroll itself
    private fun fitListToContent() {
        // Tells the list view to rebind its visible rows. getCount already reads checklistDetails
        // directly.
        adapter.notifyDataSetChanged()
        val listView = binding.checklistDetailsList
        val listAdapter = listView.adapter ?: return

        val listSize = listAdapter.count
        var totalHeight = 0
        for (i in 0 until listSize) {
            val listItem = listAdapter.getView(i, null, listView)
            // Passing 0 for both measure specs means UNSPECIFIED, so each row reports its natural
            // height.
            listItem.measure(0, 0)
            totalHeight += listItem.measuredHeight
            // The height grows after every row, so the last value set is the full total: rows of
            // 48, 48 and 60 px give 156.
            listView.layoutParams.height = totalHeight
            listView.requestLayout()
        }
    }

    private inner class ChecklistDetailsAdapter(private val context: Context) : BaseAdapter() {

        override fun getCount(): Int {
            return checklistDetails.size
        }

        /**
         * Rows cannot be selected as list items, so all interaction goes through the listeners on
         * each row's child views.
         */
        override fun isEnabled(position: Int): Boolean {
            return false
        }

        override fun getItem(position: Int): Any {
            return checklistDetails[position]
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val checkListDetail: ChecklistDetail = checklistDetails[position]

            var view = convertView

            // New rows store their binding in the tag so recycled views can reuse it without
            // binding again.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.checklist_row_item, parent, false)
                checklistRowItemBinding = ChecklistRowItemBinding.bind(view!!)
                view.tag = checklistRowItemBinding
            } else {
                checklistRowItemBinding = view.tag as ChecklistRowItemBinding
            }

            if (searchQuery.isNotEmpty()) {
                val sb = SpannableStringBuilder(checkListDetail.title)
                // Pattern.quote makes regex characters in the query match literally. Lowercasing
                // both sides with the default locale makes the match case-insensitive: the query
                // "Door" in "Front door, back DOOR" colours ranges 6–10 and 17–21.
                val pattern = Pattern.compile(Pattern.quote(searchQuery.lowercase(Locale.getDefault())))
                val matcher: Matcher = pattern.matcher(checkListDetail.title.lowercase(Locale.getDefault()))

                while (matcher.find()) {
                    // Each match gets its own span object, because setting the same span again
                    // would move it instead of adding a second range.
                    val foregroundSpan2 = ForegroundColorSpan(ContextCompat.getColor(checklistRowItemBinding.labelOne.context, R.color.red_1))
                    sb.setSpan(foregroundSpan2, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }

                checklistRowItemBinding.labelOne.text = sb
            } else {
                checklistRowItemBinding.labelOne.text = checkListDetail.title
            }

            checklistRowItemBinding.labelTwo.text = checkListDetail.count.toString()

            // Recycled rows keep their old visibility settings, so all four controls are hidden
            // before the flag picks one.
            checklistRowItemBinding.imageTwo.visibility = View.GONE
            checklistRowItemBinding.imageThree.visibility = View.GONE
            checklistRowItemBinding.imageFour.visibility = View.GONE
            checklistRowItemBinding.labelTwo.visibility = View.GONE

            // valueOf throws IllegalArgumentException when flag is not the exact name of a
            // CheckpointFlag constant. Any constant not listed here shows imageThree.
            when (CheckpointFlag.valueOf(checkListDetail.flag)) {
                CheckpointFlag.ACTIVE -> checklistRowItemBinding.imageTwo.visibility = View.VISIBLE
                CheckpointFlag.SNAG_ADDED -> checklistRowItemBinding.labelTwo.visibility = View.VISIBLE
                CheckpointFlag.NOT_APPLICABLE -> checklistRowItemBinding.imageFour.visibility = View.VISIBLE
                else -> checklistRowItemBinding.imageThree.visibility = View.VISIBLE
            }

            // Listeners are set again on every bind so that a recycled row never acts on the
            // detail or position it showed before.
            checklistRowItemBinding.imageTwo.setOnClickListener(ChecklistItemClickListener(this@ChecklistDetailsComponentView, checkListDetail, position))
            checklistRowItemBinding.imageThree.setOnClickListener(ActiveFlagClickListener(this@ChecklistDetailsComponentView, checkListDetail, position))
            checklistRowItemBinding.imageFour.setOnClickListener(CheckpointInactiveOrFilterListener(this@ChecklistDetailsComponentView, position, 0, checkListDetail))
            checklistRowItemBinding.labelTwo.setOnClickListener(CheckpointDeleteOrFilterListener(this@ChecklistDetailsComponentView, position, 0, checkListDetail))

            // imageOne gets its listener whatever the flag is.
            checklistRowItemBinding.imageOne.setOnClickListener(SnagAddedClickListener(this@ChecklistDetailsComponentView, checkListDetail, position))
            checklistRowItemBinding.imageTwo.setOnLongClickListener(NotApplicableLongClickListener(this@ChecklistDetailsComponentView, checkListDetail, position))
            checklistRowItemBinding.imageThree.setOnLongClickListener(NotApplicableLongClickAltListener(this@ChecklistDetailsComponentView, checkListDetail, position))
            checklistRowItemBinding.imageFour.setOnLongClickListener(ActiveLongClickListener(this@ChecklistDetailsComponentView, checkListDetail, position))

            if (checkListDetail.mandatoryItem.toBoolean() && shouldShowMandatory) {
                checklistRowItemBinding.imageFive.visibility = View.VISIBLE
            } else {
                checklistRowItemBinding.imageFive.visibility = View.GONE
            }

            // This root is the same view that was inflated or passed in as convertView.
            return checklistRowItemBinding.root
        }
    }
}
