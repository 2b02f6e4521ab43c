/*
 * Supplies a token source by wrapping a DispatchingCallback, built from this provider with
 * selector 4, in an ObservableSource.
 */
package app.messaging

import app.callbacks2.DispatchingCallback
import com.google.firebase.messaging.FirebaseMessaging

class MessagingTokenProvider(val messaging: FirebaseMessaging) : TokenProvider {
    override fun fetchToken(): ObservableSource<*> {
        return ObservableSource(DispatchingCallback(this, 4))
    }
}
