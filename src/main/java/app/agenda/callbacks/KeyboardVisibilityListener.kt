/*
 * On every global layout pass, estimates whether the soft keyboard is shown and sets a search
 * field's cursor to match, for one of three fragments chosen by kind. Each branch measures how
 * much of the root view's height lies below the window's visible frame. A hidden strip taller than
 * 15% of that height counts as an open keyboard, so the cursor shows only while typing is
 * possible. The owner cast must match the kind, or a ClassCastException is thrown.
 */
package app.agenda.callbacks

import android.graphics.Rect
import android.view.ViewTreeObserver
import app.checklist.ChecklistDetailFragment
import app.ticket.ui.TicketHomeFragment
import app.base.BaseFragment
import app.ui.binding.ChecklistDetailBinding
import app.ui.binding.EditorScreenBinding
import app.ui.binding.TabPagerBinding

class KeyboardVisibilityListener(val owner: BaseFragment<*>, val kind: Int) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when (kind) {
            0 -> {
                owner as ProjectAgendaFragment
                val rect = Rect()
                val binding = owner.binding as TabPagerBinding
                binding.root.getWindowVisibleDisplayFrame(rect)
                val screenHeight: Int = binding.root.rootView.height
                // Example: with a root height of 2000 and a visible frame ending at 1200, 800
                // pixels are covered. That is above the 300 threshold, so the keyboard counts as
                // visible. A frame ending at 1900 leaves only 100, so it does not.
                val displayFrameHeight = screenHeight - rect.bottom
                // Comparing against a fraction of the height rather than zero keeps small
                // uncovered strips below the frame from counting as a keyboard.
                val isVisible = displayFrameHeight > screenHeight * 0.15
                binding.searchEdit.isCursorVisible = isVisible
            }

            1 -> {
                owner as ChecklistDetailFragment
                val rect = Rect()
                val binding = owner.binding as ChecklistDetailBinding
                binding.root.getWindowVisibleDisplayFrame(rect)
                val screenHeight: Int = binding.root.rootView.height
                val displayFrameHeight = screenHeight - rect.bottom
                val isVisible = displayFrameHeight > screenHeight * 0.15
                binding.searchEditText.isCursorVisible = isVisible
            }

            else -> {
                owner as TicketHomeFragment
                val rect = Rect()
                val editorScreenBinding = owner.binding as EditorScreenBinding
                // This screen measures rootLayout instead of binding.root, but the test is the
                // same.
                editorScreenBinding.rootLayout.getWindowVisibleDisplayFrame(rect)
                val screenHeight: Int = editorScreenBinding.rootLayout.rootView.height
                val displayFrameHeight = screenHeight - rect.bottom
                val isVisible = displayFrameHeight > screenHeight * 0.15
                editorScreenBinding.searchInput.isCursorVisible = isVisible
            }
        }
    }

}
