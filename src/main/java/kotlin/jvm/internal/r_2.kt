/*
 * Wraps a Java Class; equality and hashing follow the wrapped class.
 */
package kotlin.jvm.internal

class r_2(jClass: Class<*>) : c_2 {
    @JvmField
    val a: Class<*> = jClass

    override fun b(): Class<*> = a
    override fun equals(other: Any?) = other is r_2 && a == other.a
    override fun hashCode() = a.hashCode()
    override fun toString() = a.toString() + " (Kotlin reflection is not available)"
}
