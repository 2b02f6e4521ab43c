/*
 * Exposes Timestamp's seconds property as a function reference returning Long.
 */
package app.firebase.timestamp

import com.google.firebase.Timestamp

object TimestampSeconds {

    val instance: Function1<Timestamp, Long> get() = Timestamp::seconds
}
