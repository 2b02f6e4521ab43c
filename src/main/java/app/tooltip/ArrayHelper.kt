package app.tooltip

import app.onboarding.R

/** The tooltip style's attributes (res/values/attrs.xml, TooltipView), read by index in TooltipTourPresenter. */
object ArrayHelper {
    val tooltipAttrs: IntArray get() = R.styleable.TooltipView
}
