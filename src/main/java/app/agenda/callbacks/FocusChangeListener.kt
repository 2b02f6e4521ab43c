/*
 * Reacts to focus changes for three kinds of view. Kinds 0 and 1 handle a search field losing
 * focus: they restore its hint, hide the keyboard and hide the cursor, and kind 0 also closes the
 * current screen. Other kinds forward a platform view entry's focus gain or loss to two optional
 * targets on publisherView.
 */
package app.agenda.callbacks

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.evretro.unit.UnitSelectionFragment
import app.support.hideKeyboard
import com.cytatec.handoff.R

class FocusChangeListener(val kind: Int, val target: Any, val owner: Any) :
    View.OnFocusChangeListener {
    override fun onFocusChange(p0: View?, p1: Boolean) {
        when (kind) {
            0 -> {
                val editText = target as AppCompatEditText
                val fragment = owner as ProjectAgendaFragment
                // Gaining focus does nothing here; only losing it resets the field.
                if (!p1) {
                    editText.run {
                        val hint = fragment.resourceProvider.getString(R.string.hint_search_input)
                        setHint(hint)
                        fragment.requireActivity().hideKeyboard()
                        isCursorVisible = false
                        fragment.navigationProvider.closeScreen()
                    }
                }
            }

            1 -> {
                val editText = target as AppCompatEditText
                val fragment = owner as UnitSelectionFragment
                // The same reset as kind 0, but with a different hint resource and without closing
                // the screen.
                if (!p1) {
                    editText.run {
                        val hint = fragment.resourceProvider.getString(R.string.required_hint_search)
                        setHint(hint)
                        fragment.requireActivity().hideKeyboard()
                        isCursorVisible = false
                    }
                }
            }

            else -> {
                val publisherView = target as io.flutter.plugin.platform.n_2
                val entry = owner as W5.k.c_2

                // On gain, a "viewFocused" call carrying entry.a goes through publisherView.g.a;
                // on loss, entry.a is passed to publisherView.f. The ?. calls mean that a null
                // target drops the event without error.
                if (p1) {
                    val registry = publisherView.g
                    val viewId = entry.a
                    registry.a?.a("viewFocused", viewId, null)
                } else {
                    publisherView.f?.b(entry.a)
                }
            }
        }
    }

}
