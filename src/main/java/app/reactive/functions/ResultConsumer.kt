package app.reactive.functions

/** The name the activity details helpers give RxJava 3's Consumer. */
typealias ResultConsumer<T> = io.reactivex.rxjava3.functions.Consumer<T>
