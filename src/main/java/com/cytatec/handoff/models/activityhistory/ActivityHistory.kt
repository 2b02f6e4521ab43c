/*
 * Wraps the list of rejection entries read from the JSON key "reject".
 */
package com.cytatec.handoff.models.activityhistory

import com.google.gson.annotations.SerializedName

data class ActivityHistory(
    @SerializedName("reject")
    var reject: List<SelvaVo> = listOf()
)
