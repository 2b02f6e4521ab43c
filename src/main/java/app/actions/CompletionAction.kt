package app.actions

import io.reactivex.rxjava3.functions.Action

/** The completion hook of the activity save: nothing to do once the save completes. */
class CompletionAction : Action {
    override fun run() {}
}
