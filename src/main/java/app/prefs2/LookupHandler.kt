/*
 * Answers channel messages for reading one preference value (variant 0) or clearing a list of keys
 * (any other variant). Both branches unpack arguments by position and reply with a one-element
 * list, or with the describeThrowable form of an api error.
 */
package app.prefs2

import messaging.MessageChannel
import messaging.Reply
import support.describeThrowable

class LookupHandler(val api: PrefsApi, val variant: Int) : MessageChannel.Handler {
    override fun onMessage(message: Any?, reply: Reply<Any?>) {
        when (variant) {
            0 -> {
                val list = message as List<*>
                val key = list[0] as String
                val flag = list[1] as SharedPreferencesPigeonOptions
                val response = try {
                    listOf(api.`getValue`(key, flag))
                } catch (error: Throwable) {
                    error.describeThrowable()
                }
                reply.send(response)
            }

            else -> {
                val list = message as List<*>
                val key = list[0] as List<*>?
                val flag = list[1] as SharedPreferencesPigeonOptions
                val response = try {
                    // clearKeys yields nothing to send, so success is a list holding one null.
                    // This keeps the reply shape the same as the value-returning branch.
                    api.`clearKeys`(key, flag)
                    listOf(null)
                } catch (error: Throwable) {
                    error.describeThrowable()
                }
                reply.send(response)
            }
        }
    }
}
