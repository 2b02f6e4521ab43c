package app.util

import android.content.Context
import dagger.hilt.internal.GeneratedComponentManager

/** Context helpers of the hand-kept Hilt code. */
object ContextUtils {
    /** The component of [context], the application (GeneratedApplication). */
    fun componentOf(context: Context): Any = (context as GeneratedComponentManager<*>).generatedComponent()
}
