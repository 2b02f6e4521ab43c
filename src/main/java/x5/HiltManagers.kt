// Obfuscated names of Hilt's internal managers (dagger.hilt.android.internal.managers), joined to
// the real classes of hilt-android 2.51.1.
// x5.c_2 (ActivityRetainedComponentManager) is package-private in Hilt and cannot be aliased; its
// entry points are reached through Hilt's public HiltWrapper_ActivityRetainedComponentManager_*
// interfaces. Nested names (x5.a_2.a_3 ...) have no typealias form: Java users name the real
// nested types (ActivityComponentManager.ActivityComponentBuilderEntryPoint ...).
package x5

typealias a_2 = dagger.hilt.android.internal.managers.ActivityComponentManager
typealias f = dagger.hilt.android.internal.managers.FragmentComponentManager
typealias h = dagger.hilt.android.internal.managers.ServiceComponentManager
typealias i_2 = dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
