/*
 * Mutable holder for every alert setting: texts, colors as resolved ints, drawables, button
 * actions and flags. All fields default to null or false, so an option that was never set reads as
 * absent.
 */
package app.dialog

import android.graphics.drawable.Drawable
import android.view.View

/**
 * AlertBuilderImpl writes each var in place, and its reset lists each field by hand, so a field
 * added here stays set across alerts unless reset also clears it.
 */
data class HandoffAlertParams(
   var dialogType: DialogType? = null,
   var buttonOrientationType: ButtonOrientation? = null,
   var icon: Drawable? = null,
   var backgroundColor: Int? = null,
   var backgroundDrawable: Drawable? = null,
   var titleText: String? = null,
   var titleTextColor: Int? = null,
   var messageText: String? = null,
   var messageTextColor: Int? = null,
   var isCancelable: Boolean = false,
   var positiveButtonText: String? = null,
   var positiveButtonTextColor: Int? = null,
   var positiveButtonBackgroundColor: Int? = null,
   var positiveButtonBackgroundDrawable: Drawable? = null,
   var positiveDismissAllowed: Boolean = false,
   var positiveButtonActionWithInstance: ((BottomSheetFragment) -> Any?)? = null,
   var positiveButtonAction: (() -> Unit)? = null,
   var negativeButtonText: String? = null,
   var negativeButtonTextColor: Int? = null,
   var negativeButtonBackgroundColor: Int? = null,
   var negativeDismissAllowed: Boolean = false,
   var negativeButtonBackgroundDrawable: Drawable? = null,
   var negativeButtonActionWithInstance: ((BottomSheetFragment) -> Any?)? = null,
   var negativeButtonAction: (() -> Unit)? = null,
   var customViewLayout: Int? = null,
   var customView: View? = null
)
