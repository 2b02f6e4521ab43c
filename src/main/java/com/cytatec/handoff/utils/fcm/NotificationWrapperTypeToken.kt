/*
 * Gives Gson NotificationWrapper's full type for reading the stored list.
 */
package com.cytatec.handoff.utils.fcm

import com.cytatec.handoff.models.NotificationWrapper
import com.google.gson.reflect.TypeToken as JsonTypeToken

class NotificationWrapperTypeToken : JsonTypeToken<NotificationWrapper>()
