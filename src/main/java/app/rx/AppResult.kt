/*
 * Outcome of an operation: a non-null value or a possibly null error.
 */
package app.rx

sealed class AppResult<out T: Any> {
    data class Success<T: Any>(val data: T): AppResult<T>()
    data class Failure(val error: Throwable?): AppResult<Nothing>()
}
