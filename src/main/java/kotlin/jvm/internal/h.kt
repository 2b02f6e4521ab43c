/*
 * A function value that also reports its arity.
 */
package kotlin.jvm.internal

interface h<out R> : Function<R> {
    val arity: Int
}
