/*
 * Hands a row's file details, as a map, to the caller.
 */
package app.history

interface FileDataCallback {
    fun onResult(result: Map<String?, Any?>)
}
