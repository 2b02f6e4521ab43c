package app.notifications.ui

import android.view.View

/** Small view animations of the list and dialog screens. */
object ViewAnimations {

    /** Makes a hidden view visible with a short fade-in. */
    @JvmStatic
    fun show(view: View) {
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(DURATION_MS).start()
    }

    const val DURATION_MS = 200L
}
