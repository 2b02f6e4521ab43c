package app.checklist

/**
 * The app's own supertype for CallbackHandler's transport-runtime branch: the runtime's
 * SQLiteEventStore.Function is package-private, so no class outside that package can implement
 * it. Same shape (one apply).
 */
fun interface EventStoreFunction<T, U> {
    fun apply(t: T): U
}
