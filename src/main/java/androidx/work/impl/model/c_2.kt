package androidx.work.impl.model

/**
 * Inserts a [WorkTag] with [id] for each of [tags].
 *
 * @param tags A [Set] of tags to insert
 */
public fun WorkTagDao.insert(id: String, tags: Set<String>) {
    // Each tag becomes its own row with the same id; an empty set inserts nothing.
    for (tag in tags) insert(WorkTag(tag, id))
}
