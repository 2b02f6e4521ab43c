package app.bridge

import com.google.firebase.auth.FirebaseAuth
import single.EmitterSource
import subscribe.SubscribeAction

/**
 * Both methods pass this instance into their action, so the action can reach firebaseAuth.
 */
class FirebaseAuthSource(val firebaseAuth: FirebaseAuth) : Publisher {

    // 구독 시 SubscribeAction이 실행되는 EmitterSource 반환
    override fun observe(): EmitterSource<*> {
        return EmitterSource(SubscribeAction(this, 1))
    }

    // 커스텀 토큰을 담은 CustomTokenAction으로 EmitterSource 반환
    override fun observeToken(customAuthToken: String): EmitterSource<*> {
        return EmitterSource(CustomTokenAction(this, customAuthToken))
    }
}
