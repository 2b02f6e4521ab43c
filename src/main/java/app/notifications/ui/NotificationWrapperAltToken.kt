/*
 * Gson type token that captures NotificationWrapper for type-aware deserialization.
 */
package app.notifications.ui

import com.google.gson.reflect.TypeToken
import com.cytatec.handoff.models.NotificationWrapper

class NotificationWrapperAltToken : TypeToken<NotificationWrapper>(){

}
