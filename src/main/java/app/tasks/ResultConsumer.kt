package app.tasks

/** The name the grouped-activity helpers give RxJava 3's Consumer of any value. */
typealias ResultConsumer = io.reactivex.rxjava3.functions.Consumer<Any>
