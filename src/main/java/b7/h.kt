/*
 * Adds a function arity to the empty-context base so an instance can also act as a lambda. While
 * it has no completion, toString renders it as a lambda.
 */
package b7

import Z6.d_2
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

internal abstract class h(
    override val arity: Int,
    completion: d_2<Any?>?
) : g(completion), FunctionBase<Any?> {
    constructor(arity: Int) : this(arity, null)

    override fun toString(): String =
        if (completion == null)
            Reflection.renderLambdaToString(this) // this is lambda
        else
            super.toString() // this is continuation
}
