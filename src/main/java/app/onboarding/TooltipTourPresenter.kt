/*
 * Shows one onboarding step as a tooltip anchored to a given view, together with a Cancel/Next
 * bar. show first fills a CancellableJob.TooltipBuilder from the theme's tooltipStyle attributes.
 * It then overwrites the target, texts, paddings, colours, shape and touch behaviour with the
 * step's own values. The built tooltip is attached to the root view, laid out and faded in, and
 * then a TourNavigationBar is created and built for the same step. stoppedAt reports a step and an
 * action only once stopHolder has been set.
 */
package app.onboarding

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import app.highlight.ResolveUtils
import app.media.ResourceProvider
import app.tooltip.ActivityContext
import app.tooltip.AnimatorEndListener
import app.tooltip.AnimatorUpdateListener
import app.tooltip.ArrayHelper
import app.tooltip.CancellableJob
import app.fade.FadeAnimation
import shapes.CircleShape
import shapes.RoundRectShape

/**
 * Implements the tour using tooltips.
 */
class TooltipTourPresenter: TourPresenter {
    var stoppedAtStep = 0
    var stopHolder: StoppedAtHolder? = null
    /**
     * Must be assigned before stoppedAt is read with a non-null stopHolder; otherwise the lateinit
     * access throws UninitializedPropertyAccessException.
     */
    lateinit var stoppedAtAction: () -> Unit
    /**
     * Holds only the bar from the latest show call.
     */
    var navigationView: TourNavigationBar? = null

    override fun show(
        activity: Activity,
        context: Context?,
        resourceProvider: ResourceProvider,
        view: View,
        title: String,
        useRoundRect: Boolean,
        subTitle: String,
        currentStep: Int,
        lastStep: Int,
        radius: Int,
        onCancel: () -> Unit,
        onNext: () -> Unit
    ) {
        stoppedAtStep = 0
        val b = CancellableJob.TooltipBuilder(ActivityContext(activity))

        // Next we initialize and apply the attributes from the theme
        val ctx = b.tourContext
        // Resolves tooltipStyle to a style resource and reads its ArrayHelper.tooltipAttrs
        // entries; each read below falls back to the builder's current value when the entry is
        // unset.
        val typedValue = TypedValue()
        ctx.theme.resolveAttribute(R.attr.tooltipStyle, typedValue, true)
        val typedArray = ctx.obtainStyledAttributes(typedValue.resourceId, ArrayHelper.tooltipAttrs)
        b.primaryTextColor = typedArray.getColor(14, b.primaryTextColor)
        b.secondaryTextColor = typedArray.getColor(20, b.secondaryTextColor)
        b.primaryText = typedArray.getString(13)
        b.secondaryText = typedArray.getString(19)
        b.backgroundColor = typedArray.getColor(2, b.backgroundColor)
        b.borderColor = typedArray.getColor(6, b.borderColor)
        b.borderWidth = typedArray.getDimension(7, b.borderWidth)
        b.innerPadding = typedArray.getDimension(16, b.innerPadding)
        b.outerPadding = typedArray.getDimension(22, b.outerPadding)
        b.textPadding = typedArray.getDimension(12, b.textPadding)
        b.titleSize = typedArray.getDimension(26, b.titleSize)
        b.arrowSize = typedArray.getDimension(8, b.arrowSize)
        b.cornerRadius = typedArray.getDimension(27, b.cornerRadius)
        b.dismissOnOutsideTouch = typedArray.getBoolean(0, b.dismissOnOutsideTouch)
        b.clickThrough = typedArray.getBoolean(1, b.clickThrough)
        b.fadeIn = typedArray.getBoolean(4, b.fadeIn)
        b.showArrow = typedArray.getBoolean(3, b.showArrow)
        b.horizontalAlignment = typedArray.getInt(17, b.horizontalAlignment)
        b.verticalAlignment = typedArray.getInt(23, b.verticalAlignment)
        // Each offset is resolved from its raw integer, the alignment read just above and an
        // optional string entry, so the alignments must be read first.
        val horizontalOffsetEmpty = typedArray.getString(15)
        b.horizontalOffset = ResolveUtils.resolve(
            typedArray.getInt(18, 0),
            b.horizontalAlignment,
            horizontalOffsetEmpty
        )
        val verticalOffsetEmpty = typedArray.getString(21)
        b.verticalOffset = ResolveUtils.resolve(
            typedArray.getInt(24, 0),
            b.verticalAlignment,
            verticalOffsetEmpty
        )
        b.title = typedArray.getString(5)
        typedArray.getColor(9, b.backgroundColor)
        typedArray.getColorStateList(10)
        // -1 marks a missing entry; it and any ordinal not listed keep the builder's existing
        // mode, so 14 gives MULTIPLY while 7 keeps it.
        val blendModeOrdinal = typedArray.getInt(11, -1)
        val blendMode = b.blendMode
        b.blendMode = when (blendModeOrdinal) {
            3 -> PorterDuff.Mode.SRC_OVER
            5 -> PorterDuff.Mode.SRC_IN
            9 -> PorterDuff.Mode.SRC_ATOP
            14 -> PorterDuff.Mode.MULTIPLY
            15 -> PorterDuff.Mode.SCREEN
            16 -> PorterDuff.Mode.valueOf("ADD")
            else -> blendMode
        }
        val targetViewId = typedArray.getResourceId(25, 0)
        typedArray.recycle()

        // A theme target is looked up only for a non-zero id, and hasTarget is left alone if no
        // view has that id.
        if (targetViewId != 0) {
            b.targetView = ctx.findViewById(targetViewId)
            if (b.targetView != null)
                b.hasTarget = true
        }
        // parentView is left unchanged when no content view is found.
        val contentView = ctx.findViewById<View>(android.R.id.content)
        if (contentView != null) {
            b.parentView = contentView.parent as View
        }

        // Now we apply the specific attributes specified in the onboarding
        b.targetView = view
        b.hasTarget = true
        b.primaryText = title
        b.secondaryText = subTitle
        b.innerPadding = resourceProvider.getDimension(R.dimen.tooltip_padding)
        b.outerPadding = resourceProvider.getDimension(R.dimen.tooltip_outer_padding)
        b.backgroundColor = resourceProvider.getColor(R.color.light_teal)
        b.borderColor = resourceProvider.getColor(R.color.black)
        b.fadeAnimation = FadeAnimation()
        b.shape = if (useRoundRect)
            RoundRectShape()
        else
            CircleShape()
        // radius is a dimension resource id, looked up like the paddings, not a pixel value.
        b.cornerRadius = resourceProvider.getDimension(radius)
        b.dismissOnOutsideTouch = false
        b.clickThrough = false
        b.fadeIn = true
        b.listener = ItemInflater(this, currentStep, onCancel)
        val tooltip = b.build()
        // build may return null; then nothing is attached or animated.
        if (tooltip != null) {
            val state = tooltip.state
            // Only a tooltip whose state is neither 1 nor 2 is attached, and setState(1) below
            // moves it into the first of these.
            if (state != 1 && state != 2) {
                val view = tooltip.view
                val rootView = view.style.tourContext.rootView
                if (tooltip.isDisplayed || rootView.findViewById<View>(R.id.tooltip_overlay) != null)
                    tooltip.dismiss(tooltip.state)
                rootView.addView(view)
                // Read only after addView, because the cast needs the view to have a parent; the
                // isAlive check avoids the exception a dead observer throws.
                val vto = (view.parent as ViewGroup).viewTreeObserver
                if (vto.isAlive)
                    vto.addOnGlobalLayoutListener(tooltip.globalLayoutListener)
                tooltip.setState(1)
                tooltip.prepareLayout()
                tooltip.setOffset(0f, 0f)
                tooltip.measure()
                // Runs a 0 to 1 fraction over 225 ms with the style's interpolator; the tooltip
                // keeps the animator, and the listeners receive each frame and the end.
                val animator = ValueAnimator.ofFloat(0f, 1f)
                tooltip.animator = animator
                animator.interpolator = view.style.interpolator
                animator.duration = 225L
                animator.addUpdateListener(AnimatorUpdateListener(tooltip))
                animator.addListener(AnimatorEndListener(tooltip))
                animator.start()
            }
        }
        // The bar is built even when no tooltip was produced; its target is then null. onCancel is
        // the step's way on (the callers' next step; ItemInflater keeps it to resume), so it is the
        // bar's Next, and onNext (the callers' closing callback) the bar's Cancel.
        navigationView = TourNavigationBar(ActivityContext(activity), context, tooltip, currentStep, lastStep, onNext, onCancel)
        navigationView!!.build()
    }

    /**
     * Null unless stopHolder is set; the step and action come from the holder's presenter, which
     * need not be this instance.
     */
    override val stoppedAt: Pair<Int, () -> Unit>?
        get() {
            val stop = stopHolder ?: return null
            return Pair(stop.presenter.stoppedAtStep, stop.presenter.stoppedAtAction)
        }

    class StoppedAtHolder(val presenter: TooltipTourPresenter)
}
