/*
 * Updates the fragment's TabPagerButtonBinding by kind: 0 hides frameLayout, 1 writes a pair of
 * counts into secondText and thirdText, and any other value sets firstText to the given String.
 */
package agenda.group.view

import android.view.View
import app.support.ensureMinLength
import app.ui.binding.TabPagerButtonBinding

class ProgressBindingHandler(private val fragment: GroupedActivityFragment,
                             private val kind: Int) : Function1<Any?, Unit?> {

    override fun invoke(p1: Any?): Unit? {
        return when (kind) {
            0 -> {
                p1 as Unit
                val binding = fragment.binding as TabPagerButtonBinding
                binding.frameLayout.visibility = View.GONE
                Unit

            }
            1 ->{
                val openClosedPair = p1 as Pair<*, *>
                val binding = fragment.binding as TabPagerButtonBinding
                // Each pair element may be any Number. It is truncated to Int, so 4.7 becomes "4",
                // before being passed to ensureMinLength. A non-Number element throws
                // ClassCastException.
                binding.secondText.text =  ensureMinLength((openClosedPair.first as Number).toInt().toString())
                binding.thirdText.text =  ensureMinLength((openClosedPair.second as Number).toInt().toString())
                Unit
            }
            else ->
            {
                val label = p1 as String
                val binding = fragment.binding as TabPagerButtonBinding
                binding.firstText.text = label
                Unit
            }
        }
    }
}
