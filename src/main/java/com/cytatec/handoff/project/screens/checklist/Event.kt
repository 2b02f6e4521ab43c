package com.cytatec.handoff.project.screens.checklist

/** A LiveData value handed out once (the checklist screen's page and completion events). */
class Event<T>(private val content: T) {
    private var handled = false

    fun getContentIfNotHandled(): T? = if (handled) null else content.also { handled = true }
}
