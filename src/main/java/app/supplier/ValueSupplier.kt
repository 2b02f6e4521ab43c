package app.supplier

/** The name selvavo.ActionHandler gives RxJava 3's Supplier (its list and map suppliers). */
typealias ValueSupplier<T> = io.reactivex.rxjava3.functions.Supplier<T>
