/*
 * Parses one login response JSON with Gson and checks the six resulting UserResponse properties
 * against the expected values at once.
 */
package com.cytatec.handoff.models

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

/** The login response's snake_case keys reach the model through the annotation the models import. */
class UserResponseParsingTest {
    @Test
    fun loginResponseKeysMapToModel() {
        // trimMargin strips the second line's indent and leading "|", so the two lines form one
        // JSON object; replicationDatabase is the only camelCase key.
        val json = """{"session_id":"s1","cookie_name":"SyncGatewaySession","auth_token":"a1",
            |"auth_refresh_token":"r1","firebase_auth":"f1","replicationDatabase":"handoff"}""".trimMargin()
        val response = Gson().fromJson(json, UserResponse::class.java)
        // Both lists follow the same field order, so a failure message shows the wrong value by
        // its position.
        assertEquals(listOf("s1", "SyncGatewaySession", "a1", "r1", "f1", "handoff"),
            listOf(response.sessionId, response.cookieName, response.authToken, response.refreshToken,
                response.firebaseToken, response.replicationDatabase))
    }
}
