package app.handlers

import app.project.start.ProjectStartFragment

/**
 * The close action of the start sheet's inspection details dialog (ActionClickListener kind 9):
 * kind 5 reads the start form's state again, so the sheet's details label and confirm button
 * show the entries just made.
 */
class DeleteClickListener(val target: Any, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            else -> (target as ProjectStartFragment).viewModel.refreshFormState()
        }
    }
}
