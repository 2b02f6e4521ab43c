package app.di

import dagger.hilt.EntryPoints

/** Hilt's EntryPoints: [component] (or its component manager's component) cast to [entryPoint]. */
object EntryPointLookup {
    fun <T> get(entryPoint: Class<T>, component: Any): T = EntryPoints.get(component, entryPoint)
}
