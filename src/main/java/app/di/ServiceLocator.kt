/*
 * Looks up services by class and string key, one variant taking a flag.
 */
package app.di

interface ServiceLocator {
    fun <T> findService(type: Class<T>, key: String, flag: Boolean): T

    fun <T> getService(type: Class<T>, key: String): T
}
