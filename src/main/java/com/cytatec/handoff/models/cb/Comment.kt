/*
 * Describes one comment tied to a snag, with an optional attachment and activity, unit, block and
 * property ids, all mapped by Gson.
 */
package com.cytatec.handoff.models.cb

import com.google.gson.annotations.SerializedName

/**
 * A plain class, not a data class, so Comments compare by identity; readableDate has no
 * SerializedName, so Gson uses its own name.
 */
class Comment(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("attachment")
    var attachment: String? = "",
    @SerializedName("attachment_type")
    var attachmentType: String? = "",
    @SerializedName("comment_text")
    var commentText: String? = "",
    @SerializedName("create_time")
    var createTime: String? = "",
    @SerializedName("update_time")
    var updateTime: String? = "",
    @SerializedName("user_id")
    var userId: String? = "",
    @SerializedName("user_name")
    var userName: String? = "",
    @SerializedName("snag_id")
    var snagId: String? = "",
    @SerializedName("activity_id")
    var activityId: String? = "",
    @SerializedName("unit_id")
    var unitId: String? = "",
    @SerializedName("block_id")
    var blockId: String? = "",
    @SerializedName("property_id")
    var propertyId: String? = "",
    // readable date
    var readableDate: String? = "",
)
