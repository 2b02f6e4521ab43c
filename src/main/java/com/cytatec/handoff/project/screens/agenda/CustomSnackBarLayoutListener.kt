/*
 * On the first layout pass after it is registered, sets a fresh
 * CustomSnackBar.DisableSwipeBehavior on the snack bar view when its params are CoordinatorLayout
 * ones, then unregisters itself so it runs once.
 */
package com.cytatec.handoff.project.screens.agenda

import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout

class CustomSnackBarLayoutListener(
    private val snackBar: CustomSnackBar
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val params = snackBar.snackBarLayout?.layoutParams
        if (params is CoordinatorLayout.LayoutParams) {
            val behavior = CustomSnackBar.DisableSwipeBehavior()
            params.behavior = behavior
            snackBar.snackBarLayout?.layoutParams = params
        }
        snackBar.snackBarLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }

}
