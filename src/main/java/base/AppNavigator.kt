package base

import app.fcm.ServiceInjector
import com.cytatec.handoff.utils.fcm.NotificationService
import com.google.firebase.messaging.FirebaseMessagingService
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The name NotificationService's parent goes by: Firebase Messaging's service, which hands the
 * push messages (onMessageReceived) and new tokens (onNewToken) to it. Like Hilt's
 * Hilt_NotificationService, it injects the service from the service component before onCreate.
 */
abstract class AppNavigator : FirebaseMessagingService(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { ServiceComponentManager(this) }
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        if (!injected) {
            injected = true
            (generatedComponent() as ServiceInjector).injectNotificationService(this as NotificationService)
        }
        super.onCreate()
    }
}
