/*
 * Block with its id, name and optional unit types; the id and name come from snake_case JSON keys.
 */
package com.cytatec.handoff.models.cb

import com.google.gson.annotations.SerializedName

data class Block(
    @SerializedName("block_id")
    val blockId: String,

    @SerializedName("block_name")
    val blockName: String,

    @SerializedName("unitTypes")
    val unitTypes: List<UnitType>? = null
)
