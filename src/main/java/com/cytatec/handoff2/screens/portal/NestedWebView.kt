/*
 * A WebView that acts as a nested-scrolling child, so a cooperating parent can take part of each
 * vertical drag before and after the page scrolls. Every NestedScrollingChild method hands off to
 * one NestedScrollingChildHelper. onTouchEvent copies each event and shifts the copy by
 * nestedOffsetY, the total distance the view has moved during the gesture. It offers the drag to
 * the parent, then passes the copy to WebView. lastTouchY and nestedOffsetY carry over between
 * events of one gesture and reset on ACTION_DOWN.
 */
package com.cytatec.handoff2.screens.portal

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat

class NestedWebView(context: Context, attributeSet: AttributeSet?) :
    WebView(context, attributeSet, android.R.attr.webViewStyle), NestedScrollingChild {

    private lateinit var childHelper: NestedScrollingChildHelper
    private var lastTouchY: Int = 0
    private val scrollOffset = IntArray(2)
    private val scrollConsumed = IntArray(2)
    private var nestedOffsetY: Int = 0

    init {
        childHelper = NestedScrollingChildHelper(this)
        // The setter writes through childHelper, so this line must come after the helper is
        // assigned.
        isNestedScrollingEnabled = true
    }

    override fun dispatchNestedFling(
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?
    ): Boolean {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean {
        return childHelper.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow
        )
    }

    override fun hasNestedScrollingParent(): Boolean {
        return childHelper.hasNestedScrollingParent()
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return childHelper.isNestedScrollingEnabled
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        var result = false
        // The copy, not the original, is shifted and handed to WebView, so the caller's event is
        // never altered.
        val vEvent = MotionEvent.obtain(event)
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // A new gesture starts with no accumulated shift, so the offset applied on the
                // next line is zero.
                nestedOffsetY = 0

                val eventY = vEvent.y.toInt()
                vEvent.offsetLocation(0F, nestedOffsetY.toFloat())
                result = super.onTouchEvent(vEvent)
                lastTouchY = eventY

                // Looks for a parent that accepts vertical nested scrolling. If none accepts, the
                // later dispatch calls return false and the gesture is handled by WebView alone.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
            }

            MotionEvent.ACTION_MOVE -> {
                val eventY = vEvent.y.toInt()
                vEvent.offsetLocation(0F, nestedOffsetY.toFloat())
                var deltaY = lastTouchY - eventY
                // Arguments go in the order (consumed, offsetInWindow), so scrollOffset receives
                // what the parent consumed and scrollConsumed receives the view's shift in the
                // window. Example: with lastTouchY 500 and eventY 480, deltaY is 20. If the parent
                // reports 8 consumed and a shift of -8, deltaY becomes 12, lastTouchY becomes 488
                // and nestedOffsetY becomes -8.
                if (dispatchNestedPreScroll(0, deltaY, scrollOffset, scrollConsumed)) {
                    deltaY -= scrollOffset[1]
                    lastTouchY = eventY - scrollConsumed[1]
                    vEvent.offsetLocation(0F, -scrollConsumed[1].toFloat())
                    nestedOffsetY += scrollConsumed[1]
                }

                result = super.onTouchEvent(vEvent)
                // Offers the parent the remaining deltaY after WebView has handled the event. Any
                // further window shift reported in scrollConsumed is folded into the copy,
                // nestedOffsetY and lastTouchY.
                if (dispatchNestedScroll(
                        0,
                        scrollConsumed[1],
                        0,
                        deltaY, scrollConsumed
                    )
                ) {
                    vEvent.offsetLocation(0F, scrollConsumed[1].toFloat())
                    nestedOffsetY += scrollConsumed[1]
                    lastTouchY -= scrollConsumed[1]
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                vEvent.offsetLocation(0F, nestedOffsetY.toFloat())
                result = super.onTouchEvent(vEvent)
                // Ends the nested scroll so that the next ACTION_DOWN starts a new one.
                stopNestedScroll()
            }

            else -> {
                // Other actions, such as extra pointers, are forwarded with the same shift and
                // take no part in nested scrolling.
                vEvent.offsetLocation(0F, nestedOffsetY.toFloat())
                result = super.onTouchEvent(vEvent)
            }
        }
        return result
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        childHelper.isNestedScrollingEnabled = enabled
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return childHelper.startNestedScroll(axes)
    }

    override fun stopNestedScroll() {
        childHelper.stopNestedScroll()
    }
}
