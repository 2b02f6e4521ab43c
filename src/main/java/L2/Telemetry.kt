// Obfuscated names of play-services-base's telemetry logging client internals, which the library
// branch of app.handlers.TokenRefreshCallback (its TelemetryData RemoteCall) names.
package L2

/** The telemetry logging GmsClient (com.google.android.gms.common.internal.service.zap). */
typealias d_2 = com.google.android.gms.common.internal.service.zap

/** Its service interface (com.google.android.gms.common.internal.service.zai). */
typealias a_2 = com.google.android.gms.common.internal.service.zai
