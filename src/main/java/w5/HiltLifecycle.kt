// Obfuscated names of Hilt's view model factories (dagger.hilt.android.internal.lifecycle).
package w5

typealias a_2 = dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
typealias b = dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
