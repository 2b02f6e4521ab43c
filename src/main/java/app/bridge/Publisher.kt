/*
 * Declares two observable sources, one plain and one built from a custom auth token.
 */
package app.bridge

import io.reactivex.rxjava3.core.Observable

interface Publisher {
    fun observe(): Observable<*>
    fun observeToken(customAuthToken: String): Observable<*>
}
