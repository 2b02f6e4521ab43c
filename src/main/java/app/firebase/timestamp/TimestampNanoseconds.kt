/*
 * Exposes Timestamp's nanoseconds property as a function reference returning Int.
 */
package app.firebase.timestamp

import com.google.firebase.Timestamp

object TimestampNanoseconds {

    val instance: Function1<Timestamp, Int> get() = Timestamp::nanoseconds
}
