package app.sequence

/**
 * A list of events kept in the order they were added.
 */
internal open class EventList<E> : ArrayList<E>()
