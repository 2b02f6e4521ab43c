/*
 * Renders a list of Notify items in a RecyclerView with three row layouts chosen from each item's
 * type string. getItemViewType maps the type to a code, onCreateViewHolder inflates the binding
 * for that code, and onBindViewHolder casts the holder back by the same code, so the three
 * mappings must stay in step. Every row fills its texts, highlights unread items through isNew,
 * and forwards taps to the listener as either an item click or an action click.
 */
package app.notifications.ui

import android.graphics.Color
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.cytatec.handoff.R
import com.cytatec.handoff.models.Notify
import app.ui.binding.LinearTextGroupBinding
import app.ui.binding.StatsBinding
import app.ui.binding.StatsBinding2
import util.DateFormatter

/**
 * The list is only read here, by position; the adapter is not told when it changes.
 */
class NotificationsAdapter(private val notifies: List<Notify>, listener: NotificationActionHandler) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * The handler is held through the ListItemActionListener interface, so only onItemClick and
     * onActionClick are used from it.
     */
    val listener: ListItemActionListener = listener


    inner class NotificationViewHolder(val binding: LinearTextGroupBinding) : ViewHolder(binding.root)
    inner class AdminMessageViewHolder(val binding: StatsBinding) : ViewHolder(binding.root)
    inner class WorkCompleteViewHolder(val binding: StatsBinding2) : ViewHolder(binding.root)


    override fun getItemCount() = notifies.size

    /**
     * The type is compared ignoring case, so "ADMIN_MESSAGE" gives 3; any unmatched type falls
     * back to 1, the standard notification row.
     */
    override fun getItemViewType(position: Int): Int {
        val notify = notifies[position]
        return when {
            notify.type.equals("snag_work_complete_updated", true) -> 2
            notify.type.equals("admin_message", true) -> 3
            else -> 1
        }
    }

    /**
     * Each branch sets every text, visibility, listener and colour it touches in both states,
     * because a recycled holder keeps whatever the previous item left on it.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = notifies[position]

        when (holder.itemViewType) {
            1 -> (holder as NotificationViewHolder).binding.run {

                subtitleView.text = item.run {
                    // On API 24 and up the legacy mode flag is passed, and older devices use the
                    // single-argument form, so the description is parsed as HTML either way.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(item.description, Html.FROM_HTML_MODE_LEGACY)
                    else Html.fromHtml(item.description)
                }
                val propertyName = item.propertyName
                val unitName = item.unitName

                // Hidden rather than emptied, so a blank unit name takes no space.
                if (unitName.isNotEmpty()) {
                    hintView.visibility = View.VISIBLE
                    hintView.text = unitName
                } else hintView.visibility = View.GONE

                // A blank property name removes both the divider and the footer that holds the
                // label.
                if (propertyName.isNotEmpty()) {
                    dividerView.visibility = View.VISIBLE
                    footerLayout.visibility = View.VISIBLE
                    labelView.text = propertyName
                } else {
                    dividerView.visibility = View.GONE
                    footerLayout.visibility = View.GONE
                }
                titleView.text = DateFormatter.formatTimestamp(item.timestamp)


                // The value view carries the action tap, while the header carries the whole-item
                // tap.
                valueView.setOnClickListener { listener.onActionClick(item) }
                headerLayout.setOnClickListener { listener.onItemClick(item) }

                when {
                    // Unread items get the highlight background and an accent timestamp, and read
                    // items reset everything to the neutral colour, which recycling requires.
                    item.isNew -> {
                        headerLayout.setBackgroundResource(R.color.agenda_min)
                        titleView.setTextColor(Color.parseColor("#2886cc"))
                        subtitleView.setTextColor(Color.parseColor("#1c366c"))
                        labelView.setTextColor(Color.parseColor("#1c366c"))
                    }
                    else -> {
                        headerLayout.setBackgroundResource(R.color.backgroundColor)
                        titleView.setTextColor(Color.parseColor("#595959"))
                        subtitleView.setTextColor(Color.parseColor("#595959"))
                        labelView.setTextColor(Color.parseColor("#595959"))
                    }
                }
            }
            // Admin messages show the message, title and time, and secondText is the action
            // target.
            3 -> (holder as AdminMessageViewHolder).binding.run {
                firstText.text = item.message
                fourthText.text = item.title
                thirdText.text = DateFormatter.formatTimestamp(item.timestamp)

                secondText.setOnClickListener { listener.onActionClick(item) }
                innerLayout.setOnClickListener { listener.onItemClick(item) }
                when {
                    item.isNew -> {
                        innerLayout.setBackgroundResource(R.color.agenda_min)
                        thirdText.setTextColor(Color.parseColor("#2886cc"))
                        firstText.setTextColor(Color.parseColor("#1c366c"))
                        fourthText.setTextColor(Color.parseColor("#1c366c"))
                    }
                    else -> {
                        innerLayout.setBackgroundResource(R.color.backgroundColor)
                        thirdText.setTextColor(Color.parseColor("#595959"))
                        firstText.setTextColor(Color.parseColor("#595959"))
                        fourthText.setTextColor(Color.parseColor("#595959"))
                    }
                }
            }
            else -> (holder as WorkCompleteViewHolder).binding.run {
                textFour.setOnClickListener { listener.onActionClick(item) }
                // toBoolean gives true only for "true" in any letter case, so "TRUE" shows YES,
                // while "1", "yes" or an empty value show NO.
                textOne.text = "Worked complete marked ${if (item.workComplete.toBoolean()) "YES" else "NO"}"
                // Only the activity name is trimmed, so unit "A1" with activity " Paint " gives
                // "A1 | Paint".
                textTwo.text = "${item.unitName} | ${item.activityName.trim()}"

                textFive.text = item.snagTitle
                textThree.text = item.propertyName

                textSix.text = DateFormatter.formatTimestamp(item.timestamp)

                secondLayout.setOnClickListener { listener.onItemClick(item) }

                when {
                    item.isNew -> {
                        secondLayout.setBackgroundResource(R.color.agenda_min)
                        textSix.setTextColor(Color.parseColor("#2886cc"))
                        textTwo.setTextColor(Color.parseColor("#1c366c"))
                        textThree.setTextColor(Color.parseColor("#1c366c"))
                    }
                    else -> {
                        secondLayout.setBackgroundResource(R.color.backgroundColor)
                        textSix.setTextColor(Color.parseColor("#595959"))
                        textTwo.setTextColor(Color.parseColor("#595959"))
                        textThree.setTextColor(Color.parseColor("#595959"))
                    }
                }
            }
        }
    }

    /**
     * Codes 1 and 3 get their own layouts, and every other code, in practice 2, gets the
     * work-complete layout, matching the else branch in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when (viewType) {
        1 -> NotificationViewHolder(LinearTextGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        3 -> AdminMessageViewHolder(StatsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else -> WorkCompleteViewHolder(StatsBinding2.inflate(LayoutInflater.from(parent.context), parent, false))
    }


    // region - Interface
    interface ListItemActionListener {
        /**
         * Invoked when the row body is tapped.
         */
        fun onItemClick(notification: Notify)
        /**
         * Invoked when the row's own action view is tapped.
         */
        fun onActionClick(notification: Notify)
    }
}
