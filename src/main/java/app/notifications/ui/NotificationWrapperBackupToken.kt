package app.notifications.ui

import Z4.a_2
import com.cytatec.handoff.models.NotificationWrapper

/**
 * Subclassing records NotificationWrapper as a type argument kept in class metadata.
 */
class NotificationWrapperBackupToken : a_2<NotificationWrapper>(){

}
