/*
 * Holds a ticket payload as Gson maps it to and from JSON. Each @SerializedName ties a property to
 * its JSON key, so a property can be renamed without changing its wire name. Every property except
 * version is nullable and defaults to null.
 */
package com.cytatec.handoff.models.ticket

import com.google.gson.annotations.SerializedName

data class Payload(
        @SerializedName("to")
        var to: String?=null,
        @SerializedName("toUser")
        var toUser: String?=null,
        @SerializedName("from")
        var from: String?=null,
        @SerializedName("new_status")
        var newStatus: String?=null,
        @SerializedName("previous_user")
        var previousUser: String?=null,
        @SerializedName("fileId")
        var fileId:String?=null,
        @SerializedName("fileName")
        var fileName:String?=null,
        @SerializedName("fileType")
        var fileType:String?=null,
        @SerializedName("title")
        var title:String?=null,
        @SerializedName("version")
        var version:Int,
        @SerializedName("outcome")
        var outcome:String?=null,
        @SerializedName("fromUSer")
        var fromUSer:String?=null,
        @SerializedName("new")
        var new:String?=null,
        @SerializedName("old")
        var old:String?=null,
        @Transient
        var oldStatusName:String?=null,
        @Transient
        var newStatusName:String?=null,




)
