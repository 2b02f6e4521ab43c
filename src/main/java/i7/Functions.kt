// Obfuscated names of kotlin.jvm.functions' function types that the app's code uses.
package i7

typealias l<P1, R> = kotlin.jvm.functions.Function1<P1, R>
typealias p_2<P1, P2, R> = kotlin.jvm.functions.Function2<P1, P2, R>
