// Obfuscated names of kotlin package types (Pair, Result, Unit) that the app's code uses.
package V6

typealias g<A, B> = kotlin.Pair<A, B>
typealias h<T> = kotlin.Result<T>
typealias n_2 = kotlin.Unit
