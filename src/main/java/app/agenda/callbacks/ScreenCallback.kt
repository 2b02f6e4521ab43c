/*
 * Handles callbacks from the project agenda screen, with kind choosing the branch and arg cast to
 * that branch's input. A list of allowed options builds a popup menu, a title string updates the
 * toolbar title, a flag switches the search label into a read-only state, and a filter map goes to
 * the agenda view model. One branch hides the frame layout, and every branch returns Unit.
 */
package app.agenda.callbacks

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.ContextThemeWrapper
import android.view.Gravity
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.callbacks2.DispatchingCallback
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.OptionsAllowed
import com.cytatec.handoff.models.filter.FilterKey
import com.cytatec.handoff.models.filter.FilterValue

class ScreenCallback(val owner: ProjectAgendaFragment, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        var filtered: Any? = null
        when (kind) {
            0 -> {
                // arg must be a non-null list. An empty list shows no menu, and nothing happens
                // when the fragment has no context.
                val p: List<String?>? = arg as List<String?>?
                if (p!!.isNotEmpty()) {
                    owner.context?.let { context: Context ->
                        val wrapper = ContextThemeWrapper(context, R.style.PopupMenuThemeNoDropDown)
                        val popupMenu = PopupMenu(wrapper, owner.binding.divider, Gravity.END)
                        popupMenu.menuInflater.inflate(R.menu.agenda_tab_menu, popupMenu.menu)
                        // Here filtered serves only as a found flag: Unit when the option is in
                        // the list and null otherwise, and each check overwrites it. Each matching
                        // option makes its menu item visible, and the code never hides one.
                        filtered = if (p.find {
                                return@find it == OptionsAllowed.REQUEST_FOR_INSPECTION.value
                            } != null) {
                            Unit
                        } else {
                            null
                        }
                        if (filtered != null) {
                            popupMenu.menu.findItem(R.id.menuRfi).isVisible = true
                        }
                        filtered = if (p.find {
                                return@find it == OptionsAllowed.START_NEW_INSPECTION.value
                            } != null) {
                            Unit
                        } else {
                            null
                        }
                        if (filtered != null) {
                            popupMenu.menu.findItem(R.id.menuStartNew).isVisible = true
                        }
                        filtered = if (p.find {
                                return@find it == OptionsAllowed.CREATE_NEW_UNIT.value
                            } != null) {
                            Unit
                        } else {
                            null
                        }
                        if (filtered != null) {
                            popupMenu.menu.findItem(R.id.menuCreateUnit).isVisible = true
                        }
                        // Here filtered holds the matched string itself, which is non-null exactly
                        // when the option is present.
                        filtered = p.find {
                            return@find it == OptionsAllowed.START_ACTIVITY.value
                        }
                        if (filtered != null) {
                            popupMenu.menu.findItem(R.id.menuEvreTro).isVisible = true
                        }
                        popupMenu.setOnMenuItemClickListener(DispatchingCallback(owner, 3))
                        popupMenu.show()
                    }
                }
            }
            1 -> {
                val title: String? = arg as String?
                owner.navigationProvider.showTitle(
                    owner.getString(R.string.active_project_text, title)
                )
            }
            2 -> {
                owner.binding.apply {
                    frameLayout.isVisible = false
                }
            }
            3 -> {
                val isSearchEnabled: Boolean = arg as Boolean
                // A false flag leaves the label and the search field as they are.
                if (isSearchEnabled) {
                    val text = owner.getString(R.string.all_agenda_items)
                    val spannable = SpannableString(text)
                    with(spannable) {
                        val context = owner.context
                        val drawable: Drawable? = context?.let {
                            ContextCompat.getDrawable(
                                it,
                                R.drawable.left_ar_24,
                            )
                        }
                        if (drawable != null) {
                            // ImageSpan draws the drawable within its bounds, so the bounds are
                            // set to the intrinsic size here.
                            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                        }
                        // The image span covers only the character at index 31 of the label text,
                        // so that character is drawn as the drawable, aligned to the text bottom.
                        setSpan(
                            drawable?.let {
                                ImageSpan(it, ImageSpan.ALIGN_BOTTOM)
                            },
                            31,
                            32,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                        owner.binding.secondLabel.apply {
                            setText(spannable)
                            // The compound drawables are cleared, so only the inline image span
                            // shows.
                            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        }
                    }
                    owner.binding.searchEdit.isEnabled = false
                }
            }
            else -> {
                // The map is an unchecked cast from arg, and its keys and values go straight to
                // applyFilters.
                val pmp = arg as MutableMap<FilterKey, List<FilterValue>>
                owner.agendaViewModel.apply {
                    applyFilters(pmp)
                }
            }
        }
        // Returns Unit for every kind, and filtered never leaves the function.
        return Unit
    }
}
