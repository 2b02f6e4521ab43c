package app.jallalio.functions

/** The snag list's result and error callbacks: RxJava 3 consumers of any value. */
typealias ResultConsumer = io.reactivex.rxjava3.functions.Consumer<Any?>
