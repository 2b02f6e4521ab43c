package app.checklist

/** A task run when an Rx source completes: RxJava 3's Action (run). */
typealias ChecklistTask = io.reactivex.rxjava3.functions.Action
