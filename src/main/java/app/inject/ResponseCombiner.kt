/*
 * Nests a user response, two Booleans and a Long into a Pair that holds a Triple, keeping the
 * argument order.
 */
package app.inject

import com.cytatec.handoff.models.UserResponse

object ResponseCombiner {
    fun apply(t1: UserResponse,
              t2: Boolean,
              t3: Long,
              t4: Boolean): Pair<UserResponse,
        Triple<Boolean, Long, Boolean>> {
        return Pair(t1,
            Triple(t2,
                t3,
                t4))
    }
}
