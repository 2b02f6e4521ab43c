package com.cytatec.handoff.project.screens.agenda.tower

/**
 * Start times of timed loads, by key: start(key) marks the start, stop(key) gives the
 * milliseconds since then (null when the key was not started) and forgets the start.
 */
class TimeTracker {
    private val starts = HashMap<String, Long>()

    fun start(key: String) {
        starts[key] = System.currentTimeMillis()
    }

    fun stop(key: String): Long? = starts.remove(key)?.let { System.currentTimeMillis() - it }
}
