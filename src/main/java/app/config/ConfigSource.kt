package app.config

import J6.m_2

/**
 * Exposes watchers for a value and for events, and a timer for a given interval.
 */
interface ConfigSource {
    fun watchValue(value: Any?): m_2
    fun watchEvents(events: Any?): m_2
    fun createTimer(interval: Long): J6.b
}
