/*
 * Acts as one function object whose behaviour is picked by the integer kind given at construction,
 * with the two Any slots cast to different types in each branch. Kind 0 tells the navigator's
 * dialog builder a sheet closed and hands the sheet to a callback. Kind 1 turns a count into a
 * percentage on a progress bar, and kind 2 formats a Long as a date for a callback. Any other kind
 * runs an action, dismisses the sheet and notifies a handoff navigator. Kind and argument types
 * must match, or a cast throws ClassCastException.
 */
package app.callbacks

import app.agenda.callbacks.ProjectAgendaFragment
import app.dialog.BottomSheetFragment
import app.form.FormFieldSheet
import com.budiyev.android.circularprogressbar.CircularProgressBar
import handoff.dialog.HandoffDialogNavigator

/**
 * Single callback class that runs one of several behaviours, picked by [kind].
 */
class BranchCallback(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : (Any?) -> Unit {

    /**
     * Fixes kind 2 and stores the form first and the action second, the order the kind-2 branch
     * casts them in.
     */
    constructor(action: (Any?) -> Unit, form: FormFieldSheet) : this(2, form, action)

    override fun invoke(value: @ParameterName(name = "it") Any?) {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            // The sheet is not dismissed here; only the builder is notified before the callback
            // receives it.
            0 -> {
                value as BottomSheetFragment

                (first as AppNavigatorImpl).dialogBuilder.onDismissed()
                (second as (Any?) -> Unit).invoke(value)
            }

            1 -> {
                val d = value as Int

                val fragment = first as ProjectAgendaFragment
                val circularProgressBar = second as CircularProgressBar

                // A null or zero total skips the update, which avoids dividing by zero. Example: d
                // = 3, total 12 gives 3 * 100 / 12 = 25f; integer division truncates, so 1 of 3
                // gives 33f.
                if (((fragment.awsUtils.totalCount().value as Int?) ?: 0) != 0) {
                    circularProgressBar.progress =
                        ((d * 100) / (fragment.awsUtils.totalCount().value!! as Number).toInt()).toFloat()
                }
            }

            2 -> {
                val d = value as Long

                (second as (Any?) -> Unit).invoke(
                    (first as FormFieldSheet).dateAndTimeUtils.formatDate(d)
                )
            }

            else -> {
                // The action runs before the sheet is dismissed and before the builder hears of
                // it.
                value as BottomSheetFragment

                (first as () -> Unit).invoke()

                value.dismiss()

                (second as HandoffDialogNavigator).dialogBuilder.onDismissed()
            }
        }
    }
}
