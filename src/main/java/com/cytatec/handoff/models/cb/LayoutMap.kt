/*
 * Pairs an optional title with an optional URL, both mapped by Gson.
 */
package com.cytatec.handoff.models.cb

import com.google.gson.annotations.SerializedName

data class LayoutMap(
    @SerializedName("title") var title: String? = null,
    @SerializedName("url") var url: String? = null
)
