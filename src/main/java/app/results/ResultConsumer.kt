// The app's name for RxJava 3's Consumer in the merged result and error consumers
// (app.agenda.callbacks.ProjectEventConsumer).
package app.results

typealias ResultConsumer = io.reactivex.rxjava3.functions.Consumer<Any?>
