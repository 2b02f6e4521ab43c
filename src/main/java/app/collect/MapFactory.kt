package app.collect

import dagger.internal.MapBuilder

/** Read-only map returned by the hand-kept Hilt components' map builders. */
typealias ReadOnlyMap<K, V> = Map<K, V>

/** dagger.internal.MapBuilder under the hand-kept Hilt components' names. */
object MapFactory {
    /** Builds an unmodifiable map of [expectedSize] entries, kept in insertion order. */
    class Builder<K, V>(expectedSize: Int) {
        private val builder: MapBuilder<K, V> = MapBuilder.newMapBuilder(expectedSize)

        fun put(key: K, value: V): Builder<K, V> {
            builder.put(key, value)
            return this
        }

        fun build(): ReadOnlyMap<K, V> = builder.build()
    }
}
