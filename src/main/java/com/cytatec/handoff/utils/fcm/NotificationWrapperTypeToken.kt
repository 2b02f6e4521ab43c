package com.cytatec.handoff.utils.fcm

import com.cytatec.handoff.models.NotificationWrapper
import json.JsonTypeToken

/**
 * Supplies the full NotificationWrapper type for parsing the stored list in showSnagCompleteGroup.
 */
class NotificationWrapperTypeToken : JsonTypeToken<NotificationWrapper>()
