/*
 * Renders a list of agenda activities in a RecyclerView, with one card per AgendaActivity showing
 * title, description, days left, assignee, stage, status and either activity counters or snag
 * counters. onBindViewHolder chooses one of four layouts for each row: a grouped row, a row
 * assigned to the current user, a row assigned to someone else, or a row whose allowedJumpStages
 * is non-empty. Each layout resets the visibility, colours and text of the views it uses, because
 * holders are reused across rows. Clicks are forwarded to ActivityActions, and submitted rows are
 * drawn at half opacity.
 */
package app.agenda

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActivityActions
import app.media.ResourceProvider
import app.support.ensureMinLength
import app.ui.binding.AgendaItemBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.AgendaActivity
import data.contracts.UserPreferences

class AgendaAdapter2(
    val prefs: UserPreferences,
    val resources: ResourceProvider,
    mode: Int,
    val listener: ActivityActions
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list read by getItemCount and onBindViewHolder; callers fill it directly and must
     * notify the adapter afterwards for RecyclerView to redraw.
     */
    val items = ArrayList<AgendaActivity>()

    class AgendaViewHolder(val binding: AgendaItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            // Bolds the first two characters (the padded count)
            @JvmStatic
            fun makeBold(text: String): SpannableString {
                // The span covers characters 0 and 1 only, so a count wider than two characters is
                // only partly bold.
                val spannable = SpannableString(text)
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0, 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                return spannable
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView attaches the row view itself.
        val binding = AgendaItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AgendaViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates no other holder type, whatever the
        // viewType.
        val vh = holder as AgendaViewHolder
        val item = items[position]

        // Starting value used for the fade at the end of the method; the grouped branch replaces
        // it with its own rule, and the other branches keep this case-insensitive submitTag check.
        var isSubmitted =
            item.submitTag.equals("submitted", true)

        // Top part
        vh.binding.apply {
            title.text = item.activityName

            // Both visibility states are set explicitly, so a recycled holder does not keep a
            // description from an earlier row.
            if (item.description.isNullOrEmpty()) {
                description.visibility = View.GONE
            } else {
                description.visibility = View.VISIBLE
                description.text = item.description
            }

            if (item.daysLeft.isNotEmpty()) {
                daysLeft.visibility = View.VISIBLE
                // For example, daysLeft "5" is shown as "5 D."; an empty value hides the view
                // instead.
                daysLeft.text = "${item.daysLeft} D."
            } else {
                daysLeft.visibility = View.GONE
            }
        }

        vh.binding.run {
            // This is an exact, case-sensitive match, so "TRUE" falls through to the per-user
            // layouts, unlike the equals(..., true) checks used for submitTag and activityStatus.
            if (item.grouped == "true") {
                user.visibility = View.GONE
                stage.visibility = View.INVISIBLE

                // For example, 3 submitted and 0 open gives "All Submitted" and a faded row, while
                // 0 and 0, or any open activity, gives "In Progress" at full opacity.
                if (item.submittedActivities.isNotEmpty() && item.openActivities.isEmpty()) {
                    isSubmitted = true
                } else {
                    isSubmitted = false
                }

                status.setTextColor(resources.getColor(R.color.brick_red))
                status.text = if (isSubmitted) "All Submitted" else "In Progress"

                accent.visibility = View.VISIBLE

                label.visibility = View.VISIBLE
                label.setTextColor(resources.getColor(R.color.white))
                label.setText("Activities")

                // Grouped rows show only two counters, ongoing and submitted, reusing the inReview
                // and closed views; open is hidden so a recycled holder does not show a stale snag
                // count.
                open.visibility = View.GONE

                inReview.visibility = View.VISIBLE
                inReview.setTextColor(resources.getColor(R.color.white))
                inReview.text =
                    AgendaViewHolder.makeBold("${ensureMinLength((item.openActivities.size).toString())} Ongoing")

                closed.visibility = View.VISIBLE
                closed.setTextColor(resources.getColor(R.color.white))
                closed.text =
                    AgendaViewHolder.makeBold("${ensureMinLength((item.submittedActivities.size).toString())} Submitted")
            } else {

                // Only rows with no allowedJumpStages can reach either assigned layout; a
                // non-empty allowedJumpStages always leads to the blue not-started layout, even
                // when agendaUsers contains the current user.
                if (item.allowedJumpStages.isEmpty() &&
                    item.agendaUsers.contains(prefs.userId)
                ) {
                    // if its your activity
                    user.visibility = View.VISIBLE
                    user.setTextColor(resources.getColor(R.color.brick_red))
                    user.setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(R.drawable.user_gray_icon), null, null,
                        null
                    )
                    // Compares prefs.userId with currentUserName: if they match, the text is
                    // "ME(name)"; if they differ, it is "name <> ME", or "____" when the name is
                    // empty.
                    user.text =
                        if (prefs.userId != item.currentUserName)
                            if (item.currentUserName.isNotEmpty())
                                "${item.currentUserName} <> ME"
                            else
                                "____"
                        else
                            "ME(${item.currentUserName})"

                    stage.visibility = View.VISIBLE
                    stage.setTextColor(resources.getColor(R.color.brick_red))
                    stage.setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(R.drawable.file_red_icon), null, null,
                        null
                    )
                    // Both parts present gives "Stage | Node", and only the node name gives the
                    // node name alone. With an empty node name, stageName is shown as is, even if
                    // it is empty.
                    stage.text =
                        if (item.nodeDisplayName.isNotEmpty())
                            if (item.stageName.isNotEmpty())
                                "${item.stageName} | ${item.nodeDisplayName}"
                            else
                                item.nodeDisplayName
                        else
                            item.stageName

                    status.setTextColor(resources.getColor(R.color.brick_red))

                    // Order matters: submitTag wins, so a submitted row with a non-active status
                    // still reads "Submitted". Any status other than "active", in any case, is
                    // shown raw, for example "Paused"; otherwise the text is "Ongoing".
                    status.text =
                        when {
                            item.submitTag.equals("submitted", true) -> "Submitted"

                            !item.activityStatus.equals("active", true) -> item.activityStatus

                            else -> "Ongoing"
                        }

                    accent.visibility = View.VISIBLE

                    label.visibility = View.VISIBLE
                    label.setTextColor(resources.getColor(R.color.brick_red))
                    label.text = "Snags"

                    open.visibility = View.VISIBLE
                    open.setTextColor(resources.getColor(R.color.brick_red))
                    open.text =
                        AgendaViewHolder.makeBold("${ensureMinLength((item.openSnagCount.toString()))} Open")

                    inReview.visibility = View.VISIBLE
                    inReview.setTextColor(resources.getColor(R.color.brick_red))
                    inReview.text =
                        AgendaViewHolder.makeBold("${ensureMinLength(item.forReviewSnagCount.toString())} In-Review")

                    closed.visibility = View.VISIBLE
                    closed.setTextColor(resources.getColor(R.color.brick_red))
                    closed.text =
                        AgendaViewHolder.makeBold("${ensureMinLength((item.closedSnagCount.toString()))} Closed")

                    // Priority rows get the error colour on the days-left text; the cast only
                    // narrows the binding field to TextView for setTextColor.
                    if (item.priority.toBoolean())
                        (daysLeft as TextView).setTextColor(resources.getColor(R.color.error))
                    else
                        (daysLeft as TextView).setTextColor(resources.getColor(R.color.brick_red))
                } else {
                    // Else condition, its someone elses activity

                    if (item.allowedJumpStages.isEmpty()) {
                        // The same fields are filled as in the current-user layout, with white
                        // text and icons in place of brick red.
                        user.visibility = View.VISIBLE
                        user.setTextColor(resources.getColor(R.color.white))
                        user.setCompoundDrawablesWithIntrinsicBounds(
                            resources.getDrawable(R.drawable.users_icon_white), null, null,
                            null
                        )

                        // No "ME" marker here; only the assignee name is shown, or "____" when it
                        // is empty.
                        if (item.currentUserName.isNotEmpty())
                            user.text = "${item.currentUserName}"
                        else
                            user.text = "____"

                        stage.visibility = View.VISIBLE
                        stage.setTextColor(resources.getColor(R.color.white))
                        stage.setCompoundDrawablesWithIntrinsicBounds(
                            resources.getDrawable(R.drawable.file_icon_white), null, null,
                            null
                        )

                        // Same stage/node joining rule as in the current-user layout.
                        stage.text =
                            if (item.nodeDisplayName.isNotEmpty())
                                if (item.stageName.isNotEmpty())
                                    "${item.stageName} | ${item.nodeDisplayName}"
                                else
                                    item.nodeDisplayName
                            else
                                item.stageName

                        status.setTextColor(resources.getColor(R.color.white))

                        // Same precedence as above: submitted, then a raw non-active status, then
                        // "Ongoing".
                        status.text =
                            when {
                                item.submitTag.equals("submitted", true) -> "Submitted"

                                !item.activityStatus.equals("active", true) -> item.activityStatus

                                else -> "Ongoing"
                            }

                        accent.visibility = View.VISIBLE

                        label.visibility = View.VISIBLE
                        label.setTextColor(resources.getColor(R.color.white))
                        label.text = "Snags"

                        open.visibility = View.VISIBLE
                        open.setTextColor(resources.getColor(R.color.white))
                        open.text =
                            AgendaViewHolder.makeBold("${ensureMinLength((item.openSnagCount.toString()))} Open")

                        inReview.visibility = View.VISIBLE
                        inReview.setTextColor(resources.getColor(R.color.white))
                        inReview.text =
                            AgendaViewHolder.makeBold("${ensureMinLength(item.forReviewSnagCount.toString())} In-Review")

                        closed.visibility = View.VISIBLE
                        closed.setTextColor(resources.getColor(R.color.white))
                        closed.text =
                            AgendaViewHolder.makeBold("${ensureMinLength((item.closedSnagCount.toString()))} Closed")

                        // As above, priority rows use the error colour, and all other rows use
                        // white to match the card.
                        if (item.priority.toBoolean())
                            (daysLeft as TextView).setTextColor(resources.getColor(R.color.error))
                        else
                            (daysLeft as TextView).setTextColor(resources.getColor(R.color.white))
                    } else {
                        // No one is working

                        user.visibility = View.VISIBLE
                        // Blue styling with fixed placeholder texts; no item fields are read in
                        // this layout apart from the earlier checks.
                        user.setTextColor(resources.getColor(R.color.brick_blue))
                        user.setCompoundDrawablesWithIntrinsicBounds(
                            resources.getDrawable(R.drawable.ic_drawer_user), null, null,
                            null
                        )
                        user.text = "____"

                        stage.visibility = View.VISIBLE
                        stage.setTextColor(resources.getColor(R.color.brick_blue))
                        stage.setCompoundDrawablesWithIntrinsicBounds(
                            resources.getDrawable(R.drawable.ic_agenda_blue), null, null,
                            null
                        )
                        stage.text = "NOT STARTED | NEXT STEP PENDING"

                        status.setTextColor(resources.getColor(R.color.brick_blue))
                        status.text = "Open"

                        // All counter views are hidden, so a holder reused from a snag row does
                        // not show its old counts.
                        accent.visibility = View.GONE

                        label.visibility = View.GONE

                        open.visibility = View.GONE

                        inReview.visibility = View.GONE

                        closed.visibility = View.GONE
                    }
                }
            }
        }

        // Applied after all branches, so it reflects the grouped override when one was made.
        vh.binding.background.alpha = if (isSubmitted) 0.5f else 1.0f
        // Reset on every bind so each row keeps the same clickable selector background.
        vh.binding.background.setBackgroundResource(R.color.transparent_clickable_selector)

        // The lambda captures this bind's item; rebinding the holder replaces the listener, so a
        // click always reports the row currently shown.
        vh.itemView.setOnClickListener {
            listener.handleActivityClick(item)
        }
    }

    override fun getItemCount(): Int {
        // Must stay consistent with items, since onBindViewHolder indexes items by position.
        return items.size
    }
}
