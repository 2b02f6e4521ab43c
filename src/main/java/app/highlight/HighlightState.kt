package app.highlight

import android.animation.TimeInterpolator
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import app.fade.FadeAnimation
import app.tooltip.ActivityContext
import app.tooltip.CancellableJob
import app.tooltip.TooltipView

/**
 * The options of a tour tooltip, set one by one and then built ([build]); the values are the ones
 * a style without tooltip attributes gives.
 */
open class HighlightState<T : HighlightState<T>>(val tourContext: ActivityContext) {
    var primaryTextColor: Int = Color.WHITE
    var secondaryTextColor: Int = Color.argb(179, 255, 255, 255)
    var primaryText: String? = null
    var secondaryText: String? = null
    var backgroundColor: Int = Color.argb(244, 63, 81, 181)
    var borderColor: Int = Color.WHITE
    var borderWidth: Float = 0f
    var innerPadding: Float = 0f
    var outerPadding: Float = 0f
    var textPadding: Float = 0f
    var titleSize: Float = 0f
    var arrowSize: Float = 0f
    var cornerRadius: Float = 0f
    var dismissOnOutsideTouch: Boolean = true
    var clickThrough: Boolean = false
    var fadeIn: Boolean = true
    var showArrow: Boolean = false
    var horizontalAlignment: Int = 0
    var verticalAlignment: Int = 0
    var horizontalOffset: Int = 0
    var verticalOffset: Int = 0
    var title: String? = null
    var blendMode: PorterDuff.Mode? = null
    var targetView: View? = null
    var hasTarget: Boolean = false
    var parentView: View? = null
    var fadeAnimation: FadeAnimation? = null

    /** The highlight drawn around the target (shapes.CircleShape or shapes.RoundRectShape). */
    var shape: Any? = null

    /** Told of every state change of the built tooltip. */
    var listener: ((CancellableJob, Int) -> Unit)? = null
    var interpolator: TimeInterpolator = AccelerateDecelerateInterpolator()

    /** The tooltip pointing at [targetView]; none when there is no target. */
    open fun build(): CancellableJob? =
        if (hasTarget && targetView != null) CancellableJob(TooltipView(this)) else null
}
