/*
 * Handles search submission from a text field for two screens, chosen by kind: the project agenda
 * (kind 0) and unit selection (any other kind). A non-empty trimmed query is written into a copy
 * of the screen's current search projection, and the copy is pushed to the LiveData. The view
 * model's current projection is then replaced with the pushed value. Both branches return false on
 * every path, so the editor action is never reported as consumed.
 */
package app.agenda.callbacks

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.base.BaseFragment
import app.evretro.unit.UnitSelectionFragment
import app.support.hideKeyboard
import com.cytatec.handoff.project.screens.evretro.unit.UnitSelectionViewModel

class EditorActionListener(val textInput: AppCompatEditText, val owner: BaseFragment<*>, val kind: Int) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(p0: TextView?, p1: Int, p2: KeyEvent?): Boolean {
        return when (kind) {
            0 -> {
                val fragment = owner as ProjectAgendaFragment
                // Kind 0 reacts either to a hardware Enter key event or to the IME search action.
                // p2 is null for plain IME actions, which maps to -1 and fails the key check.
                if ((p2?.keyCode ?: -1) == KeyEvent.KEYCODE_ENTER || p1 == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimming with it <= ' ' drops leading and trailing spaces and control
                    // characters, so "  tower 3 \n" becomes "tower 3" and an all-blank query is
                    // ignored.
                    val query = textInput.text.toString().trim { it <= ' ' }

                    if (query.isNotEmpty()) {
                        fragment.requireActivity().hideKeyboard()
                        val viewModel = fragment.agendaViewModel
                        val mutableLiveDataProjection = viewModel.run {
                            val liveData = searchProjectionLiveData
                            // Copying leaves the stored searchProjection untouched until it is
                            // reassigned from the LiveData value below.
                            val projection = searchProjection.copy()
                            projection.query = query
                            liveData.setValue(projection)
                            liveData
                        }
                        // The non-null assertion holds because setValue was just called with a
                        // non-null projection.
                        viewModel.searchProjection = mutableLiveDataProjection.value!!
                    }

                    return false
                }

                false
            }

            else -> {
                val fragment = owner as UnitSelectionFragment
                // Unit selection reacts only to the IME search action, not to the Enter key.
                if (p1 == EditorInfo.IME_ACTION_SEARCH) {
                    val query = textInput.text.toString().trim { it <= ' ' }

                    if (query.isNotEmpty()) {

                        val viewModel = fragment.viewModel
                        val mutableLiveDataProjection = viewModel.run {
                            val liveData = searchProjection
                            val projection = currentProjection.copy()
                            projection.query = query
                            // A new text search starts from cleared filters and an empty selection
                            // before the projection is published.
                            UnitSelectionViewModel.clearFilters(projection)
                            viewModel.clearSelection()
                            liveData.setValue(projection)
                            liveData
                        }
                        viewModel.currentProjection = mutableLiveDataProjection.value!!
                        fragment.requireActivity().hideKeyboard()
                    }
                    return false
                }

                false
            }
        }
    }

}
