/*
 * Fills the attachment list, sets the switch state, or reveals fourthButton on a
 * SnagDetailFragment, depending on kind.
 */
package app.attachments

import android.view.View
import com.cytatec.handoff.models.cb.Attachment

// Observer for SnagDetailFragment; [kind] selects which views get updated.
internal class ViewUpdateHandler(private val kind: Int, private val fragment: SnagDetailFragment) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val attachments = value as List<Attachment>
                // A non-empty list replaces the image adapter's data and redraws every row. An
                // empty list shows the placeholder icon and leaves the adapter's previous
                // attachments in place.
                if (attachments.isNotEmpty()) {
                    fragment.binding.itemRecycler.visibility = View.VISIBLE
                    fragment.binding.iconImage.visibility = View.GONE
                    fragment.mSnagImageAdapter.attachments = attachments
                    fragment.mSnagImageAdapter.notifyDataSetChanged()
                } else {
                    fragment.binding.itemRecycler.visibility = View.GONE
                    fragment.binding.iconImage.visibility = View.VISIBLE
                }
            }
            1 -> {
                val checked = value as Boolean
                // Setting isChecked can fire the switch's change listener, if one is attached.
                fragment.binding.switchControl.isChecked = checked
            }
            else -> {
                val isVisible = value as Boolean
                if (isVisible) {
                    fragment.binding.fourthButton.visibility = View.VISIBLE
                }
            }
        }
    }
}
