/*
 * Contract for showing one onboarding step against a view, with step numbers and two callbacks,
 * and for reporting where a tour stopped, or null.
 */
package app.onboarding

import android.app.Activity
import android.content.Context
import android.view.View
import app.media.ResourceProvider

interface TourPresenter {
    fun show(activity: Activity, context: Context?, resourceProvider: ResourceProvider, view: View, title: String, useRoundRect: Boolean,
             subTitle: String, currentStep: Int, lastStep: Int, radius: Int, onCancel: () -> Unit, onNext: () -> Unit)
    val stoppedAt: Pair<Int, () -> Unit>?
}
