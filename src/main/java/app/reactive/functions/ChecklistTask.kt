package app.reactive.functions

/** The name the view model runnables give RxJava 3's Action. */
typealias ChecklistTask = io.reactivex.rxjava3.functions.Action
