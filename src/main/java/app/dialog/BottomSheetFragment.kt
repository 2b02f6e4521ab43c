package app.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The app's alert sheet, built by AlertBuilderImpl from [params]: icon, background, title and
 * message (with their colours), a custom view or layout, and a positive and a negative button
 * laid out as [HandoffAlertParams.buttonOrientationType] says (vertical unless HORIZONTAL). A
 * button runs its action (the one given the sheet first, else the plain one) and then dismisses
 * the sheet when its *DismissAllowed flag is set. The views are made in code.
 */
class BottomSheetFragment(val params: HandoffAlertParams) : BottomSheetDialogFragment() {

    /** The system's, when it makes the sheet again: [params] are not kept, so onCreate closes it. */
    constructor() : this(HandoffAlertParams())

    /** What the sheet's show listener reads to size it. */
    class State(val type: DialogType?)

    val state: State get() = State(params.dialogType)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = params.isCancelable
        // Made again by the system (rotation, process restore) without what it was built with: it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
        }
        params.backgroundDrawable?.let { root.background = it }
        params.backgroundColor?.let { root.setBackgroundColor(it) }

        params.icon?.let { icon ->
            root.addView(ImageView(context).apply { setImageDrawable(icon) })
        }
        params.titleText?.let { title ->
            root.addView(TextView(context).apply {
                text = title
                textSize = 18f
                setTypeface(typeface, Typeface.BOLD)
                gravity = Gravity.CENTER
                params.titleTextColor?.let { setTextColor(it) }
            })
        }
        params.messageText?.let { message ->
            root.addView(TextView(context).apply {
                text = message
                gravity = Gravity.CENTER
                params.messageTextColor?.let { setTextColor(it) }
            })
        }
        val custom = params.customView
            ?: params.customViewLayout?.let { inflater.inflate(it, root, false) }
        custom?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
            root.addView(view)
        }

        val horizontal = params.buttonOrientationType == ButtonOrientation.HORIZONTAL
        val buttons = LinearLayout(context).apply {
            orientation = if (horizontal) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        }
        fun buttonParams() = if (horizontal) {
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        } else {
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        params.negativeButtonText?.let { label ->
            buttons.addView(Button(context).apply {
                text = label
                params.negativeButtonTextColor?.let { setTextColor(it) }
                params.negativeButtonBackgroundDrawable?.let { background = it }
                params.negativeButtonBackgroundColor?.let { setBackgroundColor(it) }
                setOnClickListener {
                    params.negativeButtonActionWithInstance?.invoke(this@BottomSheetFragment)
                        ?: params.negativeButtonAction?.invoke()
                    if (params.negativeDismissAllowed) dismiss()
                }
            }, buttonParams())
        }
        params.positiveButtonText?.let { label ->
            buttons.addView(Button(context).apply {
                text = label
                params.positiveButtonTextColor?.let { setTextColor(it) }
                params.positiveButtonBackgroundDrawable?.let { background = it }
                params.positiveButtonBackgroundColor?.let { setBackgroundColor(it) }
                setOnClickListener {
                    params.positiveButtonActionWithInstance?.invoke(this@BottomSheetFragment)
                        ?: params.positiveButtonAction?.invoke()
                    if (params.positiveDismissAllowed) dismiss()
                }
            }, buttonParams())
        }
        if (buttons.childCount > 0) root.addView(buttons)
        return root
    }
}
