/*
 * Holds a block's name, id, and its unit and activity counts.
 */
package com.cytatec.handoff.models.cb

data class TowerData(
    var blockName: String = "",
    var blockId: String = "",
    var unitCount: Int = 0,
    var activityCount: Int = 0
)
