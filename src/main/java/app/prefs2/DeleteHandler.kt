/*
 * Answers channel messages for removing preference keys. Variant 0 removes one key and any other
 * variant removes a list of keys. Arguments are read by position from the message list, and the
 * api result is sent wrapped in a one-element list.
 */
package app.prefs2

import messaging.MessageChannel
import messaging.Reply
import support.describeThrowable

class DeleteHandler(val api: PrefsApi, val variant: Int) : MessageChannel.Handler {
    override fun onMessage(message: Any?, reply: Reply<Any?>) {
        when (variant) {
            0 -> {
                val list = message as List<*>
                val key = list[0] as String
                val flag = list[1] as SharedPreferencesPigeonOptions
                val response = try {
                    listOf(api.`removeKey`(key, flag))
                } catch (error: Throwable) {
                    // Any throwable from the api becomes the reply through describeThrowable
                    // instead of escaping. The casts above run outside this try.
                    error.describeThrowable()
                }
                reply.send(response)
            }

            else -> {
                val list = message as List<*>
                // A null list is passed to removeKeys as is.
                val key = list[0] as List<*>?
                val flag = list[1] as SharedPreferencesPigeonOptions
                val response = try {
                    listOf(api.`removeKeys`(key, flag))
                } catch (error: Throwable) {
                    error.describeThrowable()
                }
                reply.send(response)
            }
        }
    }
}
