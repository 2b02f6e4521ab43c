package app.functions

/** The name the merged callback classes give RxJava 3's Function. */
typealias ValueMapper<T, R> = io.reactivex.rxjava3.functions.Function<T, R>
