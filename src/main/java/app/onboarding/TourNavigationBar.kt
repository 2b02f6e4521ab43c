/*
 * Builds one step's navigation bar: a horizontal, black, bottom-aligned row of Cancel and Next
 * buttons, attached directly to the tour context's root view. Next hides the row and runs onNext,
 * while Cancel is wired through ActionClickListener. build must run before cancelButton or
 * nextButton are read, and it returns whatever the HighlightState base build returns.
 */
package app.onboarding

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import app.highlight.HighlightState
import app.tooltip.ActivityContext
import app.tooltip.CancellableJob

/**
 * Builds the bar with the Cancel and Next buttons that drives the onboarding tour.
 */
class TourNavigationBar(
    activityContext: ActivityContext,
    val context: Context?,
    val target: CancellableJob?,
    val currentStep: Int,
    val lastStep: Int,
    val onCancel: () -> Unit,
    val onNext: () -> Unit
) : HighlightState<TourNavigationBar>(activityContext) {
    /**
     * Both are set only in build, so reading either one earlier throws.
     */
    lateinit var cancelButton: Button
    lateinit var nextButton: Button

    override fun build(): CancellableJob? {
        val linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.HORIZONTAL
        linearLayout.gravity = Gravity.BOTTOM

        linearLayout.setBackgroundColor(tourContext.resources.getColor(R.color.black))
        // Margins are raw pixels, not dp; the row fills the parent's height, with 80 px at its
        // start as well as the bottom space.
        val linearLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // We add about 120px space on the bottom
        linearLayoutParams.setMargins(80, 0, 0, 120)

        val buttonParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Both buttons share this params object, so each one gets the 15 px start margin.
        buttonParams.marginStart = 15

        cancelButton = Button(context)
        cancelButton.text = "Cancel"
        cancelButton.setBackgroundResource(R.color.rectangle_button)
        // Null removes the button's default text transformation, so the label shows exactly as
        // written.
        cancelButton.transformationMethod = null
        cancelButton.setTextColor(tourContext.resources.getColor(R.color.white))
        cancelButton.layoutParams = buttonParams

        nextButton = Button(context)
        nextButton.text = "Next"
        nextButton.transformationMethod = null
        nextButton.setBackgroundResource(R.color.rectangle_button)
        nextButton.setTextColor(tourContext.resources.getColor(R.color.white))
        nextButton.layoutParams = buttonParams

        linearLayout.layoutParams = linearLayoutParams
        linearLayout.addView(cancelButton)
        linearLayout.addView(nextButton)

        // On the final step, for example currentStep 5 with lastStep 5, only Cancel remains
        // visible.
        if (currentStep == lastStep)
            nextButton.visibility = View.GONE

        // Cancel ends the tour: the tooltip is dismissed and the buttons hidden.
        cancelButton.setOnClickListener(app.handlers.ActionClickListener(this, 13))
        nextButton.setOnClickListener {
            // This step's bar goes; the next step brings its own.
            linearLayout.visibility = View.GONE
            onNext()
        }
        tourContext.rootView.addView(linearLayout, linearLayoutParams)
        return super.build()
    }
}
