// Obfuscated name of Hilt's activity-retained component interface.
package s5

typealias a_2 = dagger.hilt.android.components.ActivityRetainedComponent
