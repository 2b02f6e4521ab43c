/*
 * Copies observed strings into three labels of a SnagDetailFragment, or reveals fifthButton,
 * depending on kind.
 */
package app.attachments

import android.view.View

// Observer for SnagDetailFragment; [kind] selects which views get updated.
internal class TextUpdateHandler(private val kind: Int, private val fragment: SnagDetailFragment) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> { val number = value as String
                fragment.binding.labelThree.text = number
            }
            1 -> { val number = value as String
                fragment.binding.valueTwo.text = number
            }
            2 -> { val number = value as String
                fragment.binding.labelFour.text = number
            }
            else -> {
                val show = value as Boolean
                // Only true has an effect. The button is never hidden here, so it stays visible
                // once shown.
                if (show) {
                    fragment.binding.fifthButton.visibility = View.VISIBLE
                }
            }
        }
    }
}
