/*
 * Gson model wrapping the JSON layoutMap list, empty unless provided.
 */
package com.cytatec.handoff.models.cb

import com.google.gson.annotations.SerializedName

data class FloorDrawings(@SerializedName("layoutMap") var layoutMap: List<LayoutMap> = emptyList())
