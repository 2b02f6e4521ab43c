/*
 * Unpacks a WorkGenerationalId into its workSpecId and generation, so SystemIdInfoDao lookups and
 * removals can take the combined id.
 */
package androidx.work.impl.model

public fun SystemIdInfoDao.getSystemIdInfo(id: WorkGenerationalId): SystemIdInfo? =
    getSystemIdInfo(id.workSpecId, id.generation)

public fun SystemIdInfoDao.removeSystemIdInfo(id: WorkGenerationalId): Unit =
    removeSystemIdInfo(id.workSpecId, id.generation)
