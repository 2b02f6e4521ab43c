package app.callbacks2

import android.view.MenuItem
import android.view.View
import kotlin.jvm.internal.Ref

/**
 * The activity details menu's take-form item (its action view): a tap launches the activity's form,
 * as the screen's launch-form click does (ClickRouter kind 0). [launched] keeps a second tap on the
 * same menu build from launching it again.
 */
class TakeFormClickListener(
    private val launched: Ref.BooleanRef,
    private val owner: ActivityDetailsFragment,
    private val item: MenuItem,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (launched.element) return
        launched.element = true
        ClickRouter(owner, 0).onClick(view)
    }
}
