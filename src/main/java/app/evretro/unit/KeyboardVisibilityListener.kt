package app.evretro.unit

import android.graphics.Rect
import android.view.ViewTreeObserver

class KeyboardVisibilityListener(private val fragment: UnitSelectionFragment) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val r = Rect()

        //r will be populated with the coordinates of your view that area still visible.
        fragment.binding.root.getWindowVisibleDisplayFrame(r)

        // This is the height hidden below the visible frame. On a 2000 px root, more than 300 px
        // counts as a keyboard and shows the cursor.
        val heightDiff: Int = fragment.binding.root.rootView.height - r.bottom
        if (heightDiff > fragment.binding.root.rootView.height * 0.15) { //if more than 15% of the screen, its probably a keyboard...
            fragment.binding.searchInput.isCursorVisible = true
        } else {
            fragment.binding.searchInput.isCursorVisible = false
        }
    }
}
