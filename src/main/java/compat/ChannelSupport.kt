// The API-26 compat step taken before a notification channel is made (SaveResponseBodyToStorage);
// the caller checks the API level itself, so there is nothing left to prepare.
package compat

object ChannelSupport {
    fun prepare() {}
}
