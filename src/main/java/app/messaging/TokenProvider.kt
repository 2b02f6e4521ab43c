/*
 * Contract for anything that hands out an ObservableSource used to fetch a token.
 */
package app.messaging

interface TokenProvider {
    fun fetchToken(): ObservableSource<*>
}
