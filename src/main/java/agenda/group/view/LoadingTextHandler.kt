/*
 * Updates the fragment's TabPagerButtonBinding by kind: 0 takes Unit and makes frameLayout
 * visible, and any other value writes the given String into fourthText.
 */
package agenda.group.view

import android.view.View
import app.ui.binding.TabPagerButtonBinding

class LoadingTextHandler(private val fragment: GroupedActivityFragment,
                         private val kind: Int) : Function1<Any?, Unit?> {

    override fun invoke(p1: Any?): Unit? {
        return when (kind) {
            0-> {
                p1 as Unit
                // The cast throws ClassCastException if the fragment's binding is any other type.
                val binding = fragment.binding as TabPagerButtonBinding
                binding.frameLayout.visibility = View.VISIBLE
                Unit
            }
            else ->
            {
                val text = p1 as String
                val binding = fragment.binding as TabPagerButtonBinding
                binding.fourthText.text = text
                Unit
            }
        }
    }
}
