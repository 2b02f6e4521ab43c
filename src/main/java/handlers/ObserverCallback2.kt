package handlers

import io.reactivex.rxjava3.functions.Action

/** Completion of the snag list's activity save: nothing more to do (failures are handled apart). */
class ObserverCallback2 : Action {
    override fun run() {}
}
