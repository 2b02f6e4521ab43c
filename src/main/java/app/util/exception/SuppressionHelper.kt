/*
 * Looks the Throwable methods up once, when ReflectionCache is first used, and keeps null for any
 * that cannot be found, which turns addSuppressed into a no-op.
 */
package app.util.exception

import java.lang.reflect.Method

/**
 * Calls Throwable.addSuppressed through reflection when the runtime provides it.
 */
open class SuppressionHelper {
  open fun addSuppressed(cause: Throwable, exception: Throwable) {
    ReflectionCache.addSuppressedMethod?.invoke(cause, exception)
  }

  private object ReflectionCache {
    val addSuppressedMethod: Method?
    val getSuppressedMethod: Method?

    init {
      addSuppressedMethod = findMethodOrNull(
         Throwable::class.java,
         "addSuppressed",
         Throwable::class.java
      )
      getSuppressedMethod = findMethodOrNull(
         Throwable::class.java,
         "getSuppressed"
      )
    }

    private fun findMethodOrNull(
       target: Class<*>,
       name: String,
       vararg parameterTypes: Class<*>,
    ): Method? = try {
      // Any failure, such as a missing method or denied access, yields null instead of throwing.
      target.getMethod(name, *parameterTypes)
    } catch (t: Throwable) {
      null
    }
  }
}
