package app.util

/** dagger.internal.DoubleCheck, as the hand-kept Hilt components call it. */
object DoubleCheck {
    /** A provider that calls [delegate] once and then returns the same instance. */
    @JvmStatic
    fun <T> provider(delegate: Provider<T>): Provider<T> = dagger.internal.DoubleCheck.provider(delegate)
}
