package kotlin.jvm.internal

/**
 * r_2 implements b by returning the Class passed to its constructor.
 */
interface c_2 : p7.d_2 {
    /**
     * Returns java.lang.Class instance corresponding to the given class.
     */
    fun b(): Class<*>
}
