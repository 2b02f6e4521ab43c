package app.callbacks2

import android.view.View

/**
 * The activity details' get-started sheet (InspectionCallback kind 1): a tap on its photo opens the
 * photo taken for it (imagePath), as the screen's photo preview does.
 */
class BottomSheetClickListener(
    private val owner: ActivityDetailsFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.dialogHelper.openWithFlag(owner.requireActivity(), owner.imagePath, false)
    }
}
