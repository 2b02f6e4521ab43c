/*
 * Writes an observed string into valueThree, or for any other kind reveals thirdButton when the
 * value is true.
 */
package app.attachments

import android.view.View

// Observer for SnagDetailFragment; [kind] selects which views get updated.
internal class VisibilityUpdateHandler(private val kind: Int, private val fragment: SnagDetailFragment) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> { val number = value as String
                fragment.binding.valueThree.text = number
            }
            else -> {
                val show = value as Boolean
                // A false value leaves thirdButton as it is rather than hiding it.
                if (show) {
                    fragment.binding.thirdButton.visibility = View.VISIBLE
                }
            }
        }
    }
}
