package app.tooltip

import android.animation.ValueAnimator
import android.graphics.Rect
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.highlight.HighlightState
import app.onboarding.R

/**
 * A shown tour tooltip: an overlay over the whole window with the step's title and text next to
 * the target view. States: 0 not shown, 1 revealing, 2 shown, 3 dismissed, 4 target pressed; each
 * change is told to the style's listener.
 */
class CancellableJob(val view: TooltipView) {
    var state: Int = STATE_NOT_SHOWN
    var animator: ValueAnimator? = null

    val isDisplayed: Boolean get() = view.parent != null

    /** Lays the texts out again when the window's layout changes. */
    val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { prepareLayout() }

    @JvmName("changeState")
    fun setState(state: Int) {
        this.state = state
        view.style.listener?.invoke(this, state)
    }

    /** Puts the texts below the target, or above it when the target is in the lower half. */
    fun prepareLayout() {
        val target = view.style.targetView ?: return
        val bounds = Rect()
        target.getGlobalVisibleRect(bounds)
        val root = view.style.tourContext.rootView
        val params = view.texts.layoutParams as FrameLayout.LayoutParams
        val margin = view.style.outerPadding.toInt()
        val placed = Triple(params.gravity, params.topMargin, params.bottomMargin)
        if (bounds.centerY() < root.height / 2) {
            params.gravity = Gravity.TOP
            params.topMargin = bounds.bottom + margin
        } else {
            params.gravity = Gravity.BOTTOM
            params.bottomMargin = root.height - bounds.top + margin
        }
        // Set again only when moved: setting them lays the window out again, which calls this.
        if (placed != Triple(params.gravity, params.topMargin, params.bottomMargin)) view.texts.layoutParams = params
    }

    fun setOffset(x: Float, y: Float) {
        view.texts.translationX = x + view.style.horizontalOffset
        view.texts.translationY = y + view.style.verticalOffset
    }

    fun measure() {
        val root = view.style.tourContext.rootView
        view.measure(
            View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY)
        )
    }

    init {
        view.job = this
    }

    /**
     * Takes the tooltip, and any tour overlay left in the window, off the window; [state] is the
     * state it was in. Only a tooltip that was shown tells its listener.
     */
    fun dismiss(state: Int) {
        val wasShown = isDisplayed
        animator?.cancel()
        animator = null
        val root = view.style.tourContext.rootView
        root.findViewById<View>(R.id.tooltip_overlay)?.let {
            (it as? TooltipView)?.job?.let { job -> root.viewTreeObserver.removeOnGlobalLayoutListener(job.globalLayoutListener) }
            (it.parent as? ViewGroup)?.removeView(it)
        }
        val parent = view.parent as? ViewGroup
        parent?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        parent?.removeView(view)
        if (wasShown) setState(STATE_DISMISSED)
    }

    class TooltipBuilder(activityContext: ActivityContext) : HighlightState<TooltipBuilder>(activityContext)

    companion object {
        const val STATE_NOT_SHOWN = 0
        const val STATE_REVEALING = 1
        const val STATE_REVEALED = 2
        const val STATE_DISMISSED = 3
        const val STATE_FOCAL_PRESSED = 4
    }
}

/**
 * The tooltip's view: the window-wide overlay in the style's background colour, holding the title
 * and text. A tap on the target presses it through the overlay (the tooltip goes, state 4); a tap
 * elsewhere dismisses it when the style allows.
 */
class TooltipView(val style: HighlightState<*>) : FrameLayout(style.tourContext.activity) {
    val texts = LinearLayout(context)
    var job: CancellableJob? = null

    init {
        id = R.id.tooltip_overlay
        setBackgroundColor(style.backgroundColor)
        alpha = if (style.fadeIn) 0f else 1f
        texts.orientation = LinearLayout.VERTICAL
        val padding = style.innerPadding.toInt()
        texts.setPadding(padding, padding, padding, padding)
        texts.addView(text(style.primaryText, style.primaryTextColor, style.titleSize))
        texts.addView(text(style.secondaryText, style.secondaryTextColor, 0f))
        addView(texts, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        setOnClickListener {
            if (style.dismissOnOutsideTouch) job?.let { it.dismiss(it.state) }
        }
        // After the click listener, which makes the view clickable.
        isClickable = !style.clickThrough
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val target = style.targetView
        val at = bounds(this)
        if (event.actionMasked == MotionEvent.ACTION_UP && target != null && bounds(target).contains(at.left + event.x.toInt(), at.top + event.y.toInt())) {
            job?.let { it.setState(CancellableJob.STATE_FOCAL_PRESSED); it.dismiss(it.state) }
            return target.performClick()
        }
        return super.onTouchEvent(event)
    }

    private fun bounds(view: View) = Rect().also { view.getGlobalVisibleRect(it) }

    private fun text(value: String?, color: Int, size: Float) = TextView(context).apply {
        text = value.orEmpty()
        setTextColor(color)
        if (size > 0f) setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
