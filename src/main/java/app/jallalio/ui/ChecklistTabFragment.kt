/*
 * Lets list rows be dragged left to reveal the option views registered for them, and routes taps
 * on those options. Interception marks a gesture as a swipe, onTouchEvent then drags the row's
 * foreground, and release snaps it open or closed. animate records open rows in swipedRows, which
 * the tap check on ACTION_UP reads.
 */
package app.jallalio.ui

import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cytatec.handoff.R
import kotlin.math.abs

/** The snag list's swipe helper under the name its adapter and fragment use. */
typealias RowTouchListener = ChecklistTabFragment

/**
 * Swipe-to-reveal helper of a list (its OnItemTouchListener): a row's foreground (rowLayout)
 * slides left to show the option views its adapter registered for that position; a tap on a shown
 * option goes to the options listener with the option's id and the row's position.
 */
class ChecklistTabFragment(activity: Activity, private val recyclerView: RecyclerView) : RecyclerView.OnItemTouchListener {

    interface SwipeRevealCallback {
        fun onOpenEnd()
        fun onCloseEnd()
    }

    enum class SwipeRevealState { OPEN, CLOSE }

    interface SwipeMenuListener {
        fun onSnagMenuItemClick(itemId: Int, position: Int)
    }

    /**
     * While this is true, no new swipe starts.
     */
    var userIsScrolling = false

    /** Positions whose options are shown. */
    val swipedRows = ArrayList<Int>()

    /** Positions with no swipe options. */
    val selectedPositions = ArrayList<Int>()

    /**
     * Maps an adapter position to the option view ids revealed for that row; only positions in
     * this map can swipe.
     */
    private val optionViews = HashMap<Int, List<Int>>()

    /** The row's option views (update, delete, edit) as the menu items the options listener takes. */
    private val menuItems = mapOf(R.id.snagCloseLayout to R.id.snag_update, R.id.snagRejectLayout to R.id.snag_delete, R.id.container to R.id.snag_edit)
    private var optionsListener: SwipeMenuListener? = null
    private val touchSlop = android.view.ViewConfiguration.get(activity).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var touchedPosition = RecyclerView.NO_POSITION
    private var swiping = false

    init {
        recyclerView.addOnScrollListener(ScrollStateListener(this))
    }

    /** The option view ids of one row, its adapter position last. */
    fun setSwipeOptionViews(vararg idsAndPosition: Int) {
        // For example, setSwipeOptionViews(a, b, 4) maps position 4 to [a, b]. A later call for
        // the same position replaces the entry, and a call with no arguments throws from last().
        optionViews[idsAndPosition.last()] = idsAndPosition.dropLast(1)
    }

    fun setSwipeOptionsClickListener(listener: SwipeMenuListener) {
        optionsListener = listener
    }

    fun openSwipe(position: Int, callback: SwipeRevealCallback?) {
        animate(position, SwipeRevealState.OPEN, callback)
    }

    private fun foreground(position: Int): View? =
        recyclerView.findViewHolderForAdapterPosition(position)?.itemView?.findViewById(R.id.rowLayout)

    private fun optionsWidth(position: Int): Float {
        val row = recyclerView.findViewHolderForAdapterPosition(position)?.itemView ?: return 0f
        // Only visible options count, so a row with a hidden option opens just as wide as the
        // rest; widths 120 and 80 give 200.
        return optionViews[position].orEmpty().mapNotNull { row.findViewById<View>(it) }
            .filter { it.visibility == View.VISIBLE }.sumOf { it.width }.toFloat()
    }

    private fun animate(position: Int, state: SwipeRevealState, callback: SwipeRevealCallback?) {
        val view = foreground(position) ?: return
        // If the row has no view holder on screen, nothing animates and swipedRows is left
        // unchanged.
        val target = if (state == SwipeRevealState.OPEN) -optionsWidth(position) else 0f
        val animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, target)
        animator.addListener(PanelAnimatorListener(callback, state, animator))
        animator.start()
        if (state == SwipeRevealState.OPEN) {
            if (!swipedRows.contains(position)) swipedRows.add(position)
        } else {
            swipedRows.remove(position)
        }
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                swiping = false
                touchedPosition = rv.findChildViewUnder(e.x, e.y)?.let { rv.getChildAdapterPosition(it) } ?: RecyclerView.NO_POSITION
            }
            MotionEvent.ACTION_MOVE -> {
                // A swipe starts only on a row with options, with a mostly horizontal drag past
                // the slop. For example, dx 20 and dy 5 with a slop of 16 starts one. Returning
                // true sends the rest of the gesture to onTouchEvent.
                if (!userIsScrolling && touchedPosition != RecyclerView.NO_POSITION && optionViews.containsKey(touchedPosition)
                    && abs(e.x - downX) > touchSlop && abs(e.x - downX) > abs(e.y - downY)) {
                    swiping = true
                    return true
                }
            }
            MotionEvent.ACTION_UP -> {
                if (swipedRows.contains(touchedPosition)) {
                    val row = rv.findViewHolderForAdapterPosition(touchedPosition)?.itemView ?: return false
                    val hit = Rect()
                    for (id in optionViews[touchedPosition].orEmpty()) {
                        val option = row.findViewById<View>(id) ?: continue
                        if (option.getGlobalVisibleRect(hit) && hit.contains(e.rawX.toInt(), e.rawY.toInt())) {
                            // An option with no menuItems entry is reported by its own view id.
                            optionsListener?.onSnagMenuItemClick(menuItems[id] ?: id, touchedPosition)
                            animate(touchedPosition, SwipeRevealState.CLOSE, null)
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        if (!swiping) return
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // The offset is clamped to the range from minus the options' width to 0. With 200
                // of options, a drag of -300 stops at -200, and rightward drags stay at 0.
                val dx = (e.x - downX).coerceIn(-optionsWidth(touchedPosition), 0f)
                foreground(touchedPosition)?.translationX = dx
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The row opens past half the options' width and closes otherwise; with 200 of
                // options, a 120 drag opens it. A cancel is judged the same way as a release.
                val open = abs(e.x - downX) > optionsWidth(touchedPosition) / 2
                animate(touchedPosition, if (open) SwipeRevealState.OPEN else SwipeRevealState.CLOSE, null)
                swiping = false
            }
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
