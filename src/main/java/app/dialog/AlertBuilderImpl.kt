/*
 * Collects alert settings into one HandoffAlertParams object and hands it to a
 * BottomSheetFragment. Each setter resolves resource ids through ResourceProvider into ready
 * strings, colors or drawables, stores them on params and returns this, so calls chain. A caller
 * sets options and then calls build, and the builder keeps the same params object afterwards. The
 * interface's dismissal hooks call reset, which clears every field so the next alert starts from
 * the defaults.
 */
package app.dialog

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.media.ResourceProvider

class AlertBuilderImpl constructor(private val resourceProvider: ResourceProvider) : AlertBuilder {

    /**
     * Created once per builder and never replaced, so every setter, build and reset work on this
     * one instance.
     */
    val params: HandoffAlertParams = HandoffAlertParams()


    /**
     * Takes no argument and always stores the resolved purple_200 color.
     */
    fun setBackgroundColor(): AlertBuilderImpl {
        params.backgroundColor = resourceProvider.getColor(R.color.purple_200)
        return this
    }

    /**
     * Sets a background drawable from a fixed resource and leaves backgroundColor untouched.
     */
    override fun useDefaultBackground(): AlertBuilderImpl {
        params.backgroundDrawable = resourceProvider.getDrawable(R.drawable.ic_baseline_bolt_24)
        return this
    }

    override fun setCustomView(view: View): AlertBuilderImpl {
        params.customView = view
        return this
    }

    override fun setIcon(@DrawableRes iconResource: Int): AlertBuilderImpl {
        // Zero is skipped rather than resolved, so an icon set earlier stays in place: setIcon(0)
        // after setIcon(x) keeps the drawable from x.
        if (iconResource != 0) {
            params.icon = resourceProvider.getDrawable(iconResource)
        }
        return this
    }

    override fun setTitle(
        title: String,
        colorRes: Int?
    ): AlertBuilderImpl {
        params.titleText = title
        // A null colorRes writes null, which clears any color left by an earlier call instead of
        // keeping it.
        params.titleTextColor = if (colorRes == null) null else resourceProvider.getColor(colorRes)
        return this
    }

    fun setTitleRes(
        @StringRes titleRes: Int,
        colorRes: Int? = null
    ): AlertBuilderImpl {
        params.titleText = resourceProvider.getString(titleRes)
        params.titleTextColor = if (colorRes == null) null else resourceProvider.getColor(colorRes)
        return this
    }

    override fun setMessage(
        message: String,
        colorRes: Int?
    ): AlertBuilderImpl {
        params.messageText = message
        params.messageTextColor = if (colorRes == null) null else resourceProvider.getColor(colorRes)
        return this
    }

    override fun setMessageRes(
        @StringRes messageRes: Int,
        colorRes: Int?
    ): AlertBuilderImpl {
        params.messageText = resourceProvider.getString(messageRes)
        params.messageTextColor = if (colorRes == null) null else resourceProvider.getColor(colorRes)
        return this
    }

    /**
     * The action receives the fragment instance; positiveButtonAction, the no-argument variant, is
     * left unchanged.
     */
    fun setPositiveButton(
        textRes: Int,
        action: (BottomSheetFragment) -> Any?
    ): AlertBuilderImpl {
        params.positiveButtonText = resourceProvider.getString(textRes)
        params.positiveButtonActionWithInstance = action
        return this
    }

    fun setPositiveBackgroundColor(
        colorRes: Int
    ): AlertBuilderImpl {
        params.positiveButtonBackgroundColor = resourceProvider.getColor(colorRes)
        return this
    }

    fun setPositiveBackgroundDrawable(drawableRes: Int): AlertBuilderImpl {
        params.positiveButtonBackgroundDrawable = resourceProvider.getDrawable(drawableRes)
        return this
    }

    fun setPositiveTextColor(colorRes: Int): AlertBuilderImpl {
        params.positiveButtonTextColor = resourceProvider.getColor(colorRes)
        return this
    }

    fun setNegativeButton(
        textRes: Int,
        action: (BottomSheetFragment) -> Any?
    ): AlertBuilderImpl {
        params.negativeButtonText = resourceProvider.getString(textRes)
        params.negativeButtonActionWithInstance = action
        return this
    }

    /**
     * Sets a fixed literal label rather than a resolved string resource.
     */
    fun setDefaultNegativeButton(action: (BottomSheetFragment) -> Any?): AlertBuilderImpl {
        params.negativeButtonText = "Cancel"
        params.negativeButtonActionWithInstance = action
        return this
    }

    fun setNegativeBackgroundColor(): AlertBuilderImpl {
        params.negativeButtonBackgroundColor = resourceProvider.getColor(R.color.colorPrimaryDark)
        return this
    }


    /**
     * This flag is false by default in params and again after reset.
     */
    fun cancelable(cancelable: Boolean): AlertBuilderImpl {
        params.isCancelable = cancelable
        return this
    }

    fun setButtonOrientation(orientationType: ButtonOrientation): AlertBuilderImpl {
        params.buttonOrientationType = orientationType
        return this
    }

    fun build(): BottomSheetFragment {

        // Passes the params instance itself to the fragment constructor, so later setter or reset
        // calls on this builder write to that same object.
        val view = BottomSheetFragment(params)

        return view
    }

    /**
     * Restores every field to its declared default in HandoffAlertParams, which is null for
     * options and false for the three flags. dialogType and customViewLayout have no setter here
     * but are cleared too.
     */
    override fun reset() {
        params.dialogType = null
        params.buttonOrientationType = null
        params.icon = null
        params.backgroundColor = null
        params.backgroundDrawable = null
        params.titleText = null
        params.titleTextColor = null
        params.messageText = null
        params. messageTextColor = null
        params.isCancelable = false
        params.positiveButtonText = null
        params.positiveButtonTextColor = null
        params.positiveButtonBackgroundColor = null
        params.positiveButtonBackgroundDrawable = null
        params.positiveDismissAllowed = false
        params.positiveButtonActionWithInstance = null
        params.positiveButtonAction = null
        params.negativeButtonText = null
        params.negativeButtonTextColor = null
        params.negativeButtonBackgroundColor = null
        params.negativeButtonBackgroundDrawable = null
        params.negativeDismissAllowed = false
        params.negativeButtonActionWithInstance = null
        params.negativeButtonAction = null
        params.customViewLayout = null
        params.customView = null
    }

}
