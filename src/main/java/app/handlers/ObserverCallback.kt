package app.handlers

import io.reactivex.rxjava3.functions.Action

/** Completion of the checklist detail's unit delete: nothing more to do (failures are handled apart). */
class ObserverCallback : Action {
    override fun run() {}
}
