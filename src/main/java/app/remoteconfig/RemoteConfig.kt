// The feature flags' name for Firebase Remote Config.
package app.remoteconfig

typealias RemoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig
