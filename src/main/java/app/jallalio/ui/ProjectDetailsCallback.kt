/*
 * Kind 0 pushes an edit-permission flag into canEditLiveData on activityDetailsViewModel. Any
 * other kind writes the open-snag count into openCount, padded by ensureMinLength, made bold and
 * followed by " Open".
 */
package app.jallalio.ui

import app.support.ensureMinLength
import app.ui.binding.SnagCloseBinding

class ProjectDetailsCallback(private val owner: JallaLioFragment, private val kind: Int) :
    Function1<Any?, Any?> {

    override fun invoke(typedArg: Any?): Any? {
        when (kind) {
            0 -> {
                val canEdit = typedArg as Boolean?
                val viewModel = owner.activityDetailsViewModel
                // A null flag throws at the !!, so the sender must not pass null.
                viewModel.canEditLiveData.value = canEdit!!
                return Unit
            }

            else -> {
                val openSnags = typedArg as Int
                (owner.binding as SnagCloseBinding).openCount.setText(
                    JallaLioFragment.makeBold(
                        "${ensureMinLength(openSnags.toString())} Open"
                    )
                )
                return Unit
            }
        }
    }
}
