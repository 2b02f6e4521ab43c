/*
 * Like the lambda base in h, but built on c_2, so the instance also caches its intercepted form.
 * Without a completion, it prints as a lambda.
 */
package b7

import Z6.d_2
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

internal abstract class i_2(
    override val arity: Int,
    completion: d_2<Any?>?
) : c_2(completion), FunctionBase<Any?> {
    constructor(arity: Int) : this(arity, null)

    override fun toString(): String =
        if (completion == null)
            Reflection.renderLambdaToString(this) // this is lambda
        else
            super.toString() // this is continuation
}
