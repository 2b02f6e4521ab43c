/*
 * Renders a list of Snag rows in a RecyclerView, each bound from the mutable data list. For each
 * row, onBindViewHolder finds the checkpoint log whose checkpointId equals the snag's rowId. It
 * then picks an InspectionStage from inspection mode, snag status and node action.
 * SnagViewHolder.setActions shows the matching swipe views, and the same branch registers swipe
 * option view ids and the selection callback on the shared touch listener. It then fills location,
 * title, status label, tracker flag and colors, and attaches fresh click listeners to the row and
 * the dispatch button. Callers that edit data must notify the adapter afterwards, as
 * SnagEventHandler does.
 */
package app.jallalio.ui

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.media.ResourceProvider
import app.jallalio.ui.ChecklistTabFragment.SwipeMenuListener as RowSelectionCallback
import app.ui.binding.SnagRowBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.Snag
import com.cytatec.handoff.models.cb.SnagStatus

/**
 * isInspection switches the stage choice to the inspection branch, currentNodeAction is compared
 * against each snag's workFlowNode, isTracker controls the tracker block, and checkpointLogs is
 * scanned in full on every bind.
 */
class JallaLioAdapter(
    private val isInspection: Boolean,
    private val currentNodeAction: String,
    private val isTracker: Boolean,
    private val colorProvider: ResourceProvider,
    private val checkpointLogs: List<com.cytatec.handoff.models.cb.CheckpointLogs>,
    private val recyclerviewTouchListener: RowTouchListener,
    private val rowSelectionCallback: RowSelectionCallback,
    val clickListener: SnagListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * getItemCount reads this list's size directly, so any change to it shows only after a
     * matching notify call on the adapter.
     */
    var data: MutableList<Snag> = ArrayList()

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        val binding = SnagRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SnagViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns SnagViewHolder, so this cast holds for every holder
        // this adapter creates.
        val vh = holder as SnagViewHolder
        val item = data[position]

        // Checkpoints matching logic
        var isOpenSnag: com.cytatec.handoff.models.cb.CheckpointLogs? = null
        // The loop keeps overwriting on each match, so if two logs share the snag's rowId, the
        // later one in the list is used.
        if (checkpointLogs.isNotEmpty()) {
            for (it in checkpointLogs) {
                if (item.rowId == it.checkpointId) isOpenSnag = it
            }
        }

        if (isInspection) {
            // A snag counts as open in this checkpoint only when its id is in the matched log's
            // snagIdList; a missing log or a null list both fall to the else branch.
            if (isOpenSnag != null && isOpenSnag.snagIdList?.contains(item.id) == true) {
                vh.setActions(InspectionStage.SI_INSPECTION)
                // Registers the reject and container views as swipe options for this row's
                // position, followed by the shared selection callback.
                recyclerviewTouchListener.setSwipeOptionViews(R.id.snagRejectLayout, R.id.container, holder.absoluteAdapterPosition)
                recyclerviewTouchListener.setSwipeOptionsClickListener(rowSelectionCallback)
            } else {
                vh.setActions(InspectionStage.SI_CLOSE)
                // Rows without swipe options are remembered by position; a detached row resets the list
                val pos = holder.absoluteAdapterPosition
                val selectedIds = recyclerviewTouchListener.selectedPositions
                if (pos == RecyclerView.NO_POSITION) {
                    selectedIds.clear()
                } else {
                    selectedIds.add(pos)
                }
            }
        } else {
            // A null status is passed as an empty string, so getValue always receives a non-null
            // value.
            when (SnagStatus.getValue(item.status ?: "")) {
                SnagStatus.OPEN -> {
                    if (isOpenSnag != null && isOpenSnag.snagIdList?.contains(item.id) == true) {
                        // The comparison ignores case, so an action of "Approve" matches a node of
                        // "APPROVE". That row gets SI_OPEN, with close, reject and container swipe
                        // views.
                        if (currentNodeAction.equals(item.workFlowNode, ignoreCase = true)) {
                            vh.setActions(InspectionStage.SI_OPEN)
                            recyclerviewTouchListener.setSwipeOptionViews(R.id.snagCloseLayout, R.id.snagRejectLayout, R.id.container, holder.absoluteAdapterPosition)
                            recyclerviewTouchListener.setSwipeOptionsClickListener(rowSelectionCallback)
                        } else {
                            vh.setActions(InspectionStage.SI_REVIEW)
                            recyclerviewTouchListener.setSwipeOptionViews(R.id.snagCloseLayout, holder.absoluteAdapterPosition)
                            recyclerviewTouchListener.setSwipeOptionsClickListener(rowSelectionCallback)
                        }
                    } else {
                        vh.setActions(InspectionStage.SI_REVIEW)
                        recyclerviewTouchListener.setSwipeOptionViews(R.id.snagCloseLayout, holder.absoluteAdapterPosition)
                        recyclerviewTouchListener.setSwipeOptionsClickListener(rowSelectionCallback)
                    }
                }
                // Closed snags register no swipe option views, so they get no swipe menu from this
                // bind.
                SnagStatus.CLOSE -> vh.setActions(InspectionStage.SI_CLOSE)
                else -> {
                    vh.setActions(InspectionStage.SI_REVIEW)
                    recyclerviewTouchListener.setSwipeOptionViews(R.id.snagCloseLayout, holder.absoluteAdapterPosition)
                    recyclerviewTouchListener.setSwipeOptionsClickListener(rowSelectionCallback)
                }
            }
        }

        // There are two spaces on each side of ">". A null roomName or categoryTitle is rendered
        // as the text "null".
        val locationStr = "${item.roomName}  >  ${item.categoryTitle}"
        // Both flags are false when status is null, because the nullable equals only matches null
        // against null.
        val isOpenState = item.status.equals(SnagStatus.OPEN.value, ignoreCase = true)
        val isCloseState = item.status.equals(SnagStatus.CLOSE.value, ignoreCase = true)
        val colorClosed = colorProvider.getColor(R.color.colorPrimary)
        val colorOpen = colorProvider.getColor(R.color.white)

        val binding = vh.binding
        if (isTracker) {
            binding.locationLayout.visibility = View.VISIBLE
            // The status is trimmed of spaces and control characters, then treated as absent when
            // empty or equal to "WP" in any case. So " wp " gives "No", while any other non-blank
            // value gives "Yes".
            val inTracker = item.trackerStatus?.trim { it <= ' ' }?.takeIf { it.isNotEmpty() && !"WP".equals(it, ignoreCase = true) } != null
            val trackerStatus = if (inTracker) "Yes" else "No"
            // The highlight applies only to an open-tracker "Yes" row that is not closed. A closed
            // snag always uses colorOpen here, even with tracker status "Yes".
            val inTrackerChecker = !isCloseState && !"No".equals(trackerStatus, ignoreCase = true)

            binding.tvLocationTitle.text = trackerStatus
            if (inTrackerChecker) {
                binding.locationTitle.setTextColor(colorClosed)
                binding.tvLocationTitle.setTextColor(colorClosed)
            } else {
                binding.locationTitle.setTextColor(colorOpen)
                binding.tvLocationTitle.setTextColor(colorOpen)
            }
        } else {
            binding.locationLayout.visibility = View.GONE
        }

        binding.tvLocation.text = locationStr

        val inspectTitle = item.inspectionItemTitle
        binding.tvInspTitle.text = inspectTitle

        // The string stays empty when status is null. A null date inside the template becomes the
        // text "null".
        var dateString = ""
        val status = item.status
        if (status != null) {
            // Closed snags show dateClosed; every other status, known or not, shows dateRaised.
            if (status.equals(SnagStatus.CLOSE.value, ignoreCase = true)) {
                dateString = "${item.dateClosed}"
            } else {
                dateString = "${item.dateRaised}"
            }
        }

        // Only the five listed statuses produce a label. For any other status, or none, tvInspStatus
        // is cleared, so a recycled row keeps no earlier snag's label.
        var openStr: SpannableStringBuilder? = null
        if (status != null) {
            when (SnagStatus.getValue(status)) {
                SnagStatus.OPEN -> {
                    openStr = vh.createStyledText(R.font.gilroy_bold, "Open").apply {
                        append(vh.createStyledText(R.font.gilroy_regular, " | Raised On : $dateString"))
                    }
                }
                SnagStatus.CLOSE -> {
                    openStr = vh.createStyledText(R.font.gilroy_bold, "Closed").apply {
                        append(vh.createStyledText(R.font.gilroy_regular, " | Closed On : $dateString"))
                    }
                }
                SnagStatus.FOR_REVIEW -> {
                    openStr = vh.createStyledText(R.font.gilroy_bold, "In Review").apply {
                        append(vh.createStyledText(R.font.gilroy_regular, " | Updated On : $dateString"))
                    }
                }
                SnagStatus.HOLD -> {
                    openStr = vh.createStyledText(R.font.gilroy_bold, "Hold").apply {
                        append(vh.createStyledText(R.font.gilroy_regular, " | Updated On : $dateString"))
                    }
                }
                SnagStatus.REOPEN -> {
                    openStr = vh.createStyledText(R.font.gilroy_bold, "Re-Opened").apply {
                        append(vh.createStyledText(R.font.gilroy_regular, " | $dateString"))
                    }
                }
                else -> {}
            }
        }
        binding.tvInspStatus.setText(openStr)

        val description = item.description
        // A description made only of whitespace hides the view, the same as a null one.
        if (description != null && description.trim().isNotEmpty()) {
            binding.tvInspDesc.visibility = View.VISIBLE
            binding.tvInspDesc.text = item.description
        } else {
            binding.tvInspDesc.visibility = View.GONE
        }

        val locationTitle = binding.tvLocation
        val reamrk = binding.tvInspRemark

        // In the open branch, tvInspStatus is colored twice, and the later lightGrey call is the
        // one that takes effect.
        if (isCloseState) {
            binding.tvInspTitle.setTextColor(colorClosed)
            binding.tvInspStatus.setTextColor(colorClosed)
            binding.tvInspDesc.setTextColor(colorClosed)
            reamrk.setTextColor(colorClosed)
            locationTitle.setTextColor(colorClosed)
        } else {
            binding.tvInspTitle.setTextColor(colorOpen)
            binding.tvInspStatus.setTextColor(colorOpen)
            locationTitle.setTextColor(colorOpen)
            binding.tvInspDesc.setTextColor(colorProvider.getColor(R.color.darkGrey))
            reamrk.setTextColor(colorProvider.getColor(R.color.lightGrey))
            binding.tvInspStatus.setTextColor(colorProvider.getColor(R.color.lightGrey))
        }

        // Closed rows are disabled. The background is colorPrimary for closed rows, white for open
        // rows, and whiteSmoke for any other status, including null.
        binding.rowLayout.isEnabled = !isCloseState
        binding.rowLayout.setBackgroundColor(when {
            isCloseState -> colorProvider.getColor(R.color.colorPrimary)
            isOpenState -> colorProvider.getColor(R.color.white)
            else -> colorProvider.getColor(R.color.whiteSmoke)
        })

        // New listeners are built on every bind. Each holds this adapter, the holder and the snag
        // bound at this moment, so a recycled row never keeps the previous snag.
        binding.rowLayout.setOnClickListener(ActionClickListener(this, vh, item, 0))
        binding.btnSnagDispatch.setOnClickListener(DispatchClickListener(this, vh, item, 0))
    }

    /**
     * As an inner class, each holder keeps a reference to the adapter instance that created it.
     */
    inner class SnagViewHolder(val binding: SnagRowBinding) : RecyclerView.ViewHolder(binding.root) {
        fun createStyledText(@FontRes font: Int, text: String): SpannableStringBuilder {
            // The font is loaded from the status view's context on every call. The span covers the
            // whole built text, from 0 to its length.
            val typeface = ResourcesCompat.getFont(this.binding.tvInspStatus.context, font)
            val s = SpannableStringBuilder(text)
            s.setSpan(typeface, 0, s.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            return s
        }

        // Shows the swipe option views that fit the row's stage
        fun setActions(action: InspectionStage) {
            when (action) {
                InspectionStage.SI_INSPECTION -> {
                    binding.snagRejectLayout.visibility = View.VISIBLE
                    binding.container.visibility = View.VISIBLE
                }
                InspectionStage.SI_REVIEW -> {
                    binding.snagRejectLayout.visibility = View.GONE
                    binding.container.visibility = View.GONE
                    binding.snagCloseLayout.visibility = View.VISIBLE
                }
                InspectionStage.SI_CLOSE -> {
                    binding.snagRejectLayout.visibility = View.GONE
                    binding.container.visibility = View.GONE
                    binding.snagCloseLayout.visibility = View.GONE
                }
                InspectionStage.SI_OPEN -> {
                    binding.snagRejectLayout.visibility = View.VISIBLE
                    binding.container.visibility = View.VISIBLE
                    binding.snagCloseLayout.visibility = View.VISIBLE
                }
            }
        }
    }
}
