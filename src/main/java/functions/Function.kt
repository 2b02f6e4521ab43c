// RxJava 3's Function, the mapper type of the document store's result mappers (app.store).
package functions

typealias Function<T, R> = io.reactivex.rxjava3.functions.Function<T, R>
