// Obfuscated names of RxJava 3's functional interfaces (io.reactivex.rxjava3.functions) that the
// app's code implements and passes to operators.
package B6

typealias a_2 = io.reactivex.rxjava3.functions.Action
typealias b<T1, T2, R> = io.reactivex.rxjava3.functions.BiFunction<T1, T2, R>
typealias d_2<T> = io.reactivex.rxjava3.functions.Consumer<T>
typealias e_2<T, R> = io.reactivex.rxjava3.functions.Function<T, R>
typealias f<T> = io.reactivex.rxjava3.functions.Predicate<T>

typealias Action = io.reactivex.rxjava3.functions.Action
typealias Consumer<T> = io.reactivex.rxjava3.functions.Consumer<T>
typealias Function<T, R> = io.reactivex.rxjava3.functions.Function<T, R>
