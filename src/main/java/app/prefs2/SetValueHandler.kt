/*
 * Answers channel messages for single string and double preferences. Variant 0 stores a string,
 * variant 1 reads one, and any other variant stores a double. The setters take key, value and
 * options by position while the getter takes key and options. Every reply is a one-element list,
 * or the describeThrowable form of an api error.
 */
package app.prefs2

import messaging.MessageChannel
import messaging.Reply
import support.describeThrowable

class SetValueHandler(val api: PrefsApi, val variant: Int) : MessageChannel.Handler {
    override fun onMessage(message: Any?, reply: Reply<Any?>) {
        when (variant) {
            0 -> {
                val list = message as List<*>
                val key = list[0] as String
                val value = list[1] as String
                val flag = list[2] as SharedPreferencesPigeonOptions
                val response = try {
                    api.`setString`(key, value, flag)
                    // setString returns nothing, so a list holding one null signals success with
                    // the same shape as the getter's reply.
                    listOf(null)
                } catch (error: Throwable) {
                    error.describeThrowable()
                }
                reply.send(response)
            }

            1 -> {
                val list = message as List<*>
                val key = list[0] as String
                val flag = list[1] as SharedPreferencesPigeonOptions
                val response = try {
                    // The looked-up string, possibly null, is wrapped so the caller can tell it
                    // apart from an error reply.
                    listOf(api.`getString`(key, flag))
                } catch (error: Throwable) {
                    error.describeThrowable()
                }
                reply.send(response)
            }

            else -> {
                val list = message as List<*>
                val key = list[0] as String
                // The value must already arrive as a Double. The cast runs outside the try, so a
                // mismatch throws instead of producing an error reply.
                val value = list[1] as Double
                val flag = list[2] as SharedPreferencesPigeonOptions
                val response = try {
                    api.`setDouble`(key, value, flag)
                    // As with setString, success is signalled by a single null in the reply list.
                    listOf(null)
                } catch (error: Throwable) {
                    error.describeThrowable()
                }
                reply.send(response)
            }
        }
    }
}
