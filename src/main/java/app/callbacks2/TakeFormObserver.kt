package app.callbacks2

import android.view.MenuItem

/**
 * Heard on the activity details' submit signal: once the activity is submitted the take-form item
 * is hidden, as the menu shows it only before submission (ActionDispatcher kind 0).
 */
class TakeFormObserver(
    private val kind: Int,
    private val owner: ActivityDetailsFragment,
    private val item: MenuItem,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        item.isVisible = false
    }
}
