package base

/**
 * The name NotificationService's parent goes by: Firebase Messaging's service, which hands the
 * push messages (onMessageReceived) and new tokens (onNewToken) to it.
 */
typealias AppNavigator = com.google.firebase.messaging.FirebaseMessagingService
