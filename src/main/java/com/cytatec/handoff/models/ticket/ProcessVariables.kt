/*
 * Holds process variables as Gson maps them from JSON. Each @SerializedName gives a property's
 * wire key, such as actor_site_engg or store_mgr. The list fields and usersMap start empty, and
 * the String fields start null.
 */
package com.cytatec.handoff.models.ticket

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor that Gson can
 * use, and absent list keys stay empty lists. An explicit JSON null can still get past the
 * non-null list and map types.
 */
data class ProcessVariables(
    @SerializedName("actor_site_engg")
    var actorSiteEngg: ArrayList<String> = arrayListOf(),
    @SerializedName("blocksList")
    var blocksList: ArrayList<String> = arrayListOf(),
    @SerializedName("chooseblocks")
    var chooseblocks: String?=null,
    @SerializedName("choosefloors")
    var choosefloors: String?=null,
    @SerializedName("floorsList")
    var floorsList: ArrayList<String> = arrayListOf(),
    @SerializedName("initiator")
    var initiator: String?=null,
    @SerializedName("materialdescription")
    var materialdescription: String?=null,
    @SerializedName("materialquantity")
    var materialquantity: String?=null,
    @SerializedName("processInstanceStatus")
    var processInstanceStatus: String?=null,
    @SerializedName("processStatus")
    var processStatus: String?=null,
    @SerializedName("startUser")
    var startUser: String?=null,
    @SerializedName("usersMap")
    var usersMap: Map<String, String> = mapOf(),
    @SerializedName("store_mgr")
    var storeMgr: ArrayList<String> = arrayListOf(),
    @SerializedName("unit")
    var unit: String?=null,
)
