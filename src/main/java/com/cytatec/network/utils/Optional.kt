package com.cytatec.network.utils

/**
 * Optional class which encapsulates only nullable data
 */
class Optional<T>(@JvmField val value: T? = null) {

    /**
     * Values in the fields
     *
     * @return value
     */
    fun getValue(): T = value ?: throw ValueUnavailableException(Optional::class.java.simpleName)

    /**
     * Check if the optional object has some value
     *
     * @return a boolean if the optional value exists or not
     */
    fun hasValue(): Boolean = value != null

    /**
     * Thrown by getValue when value is null; its message names Optional, not the type of T.
     */
    class ValueUnavailableException(className: String = "") : Exception("The optional value for $className is null")

}
