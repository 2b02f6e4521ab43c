/*
 * Describes a unit type with its activity types and two user lists; Gson fills it from JSON by the
 * serialized names, and it travels between Android components as a Parcelable.
 */
package com.cytatec.handoff.models.cb

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UnitType(
    @SerializedName("parentUnitType") val parentUnitType: String?,
    @SerializedName("spaceTypeId") val spaceTypeId: String?,
    @SerializedName("unitTypeId") val unitTypeId: String?,
    @SerializedName("unitTypeName") val unitTypeName: String?,
    @SerializedName("activityTypes") val activityTypes: List<ActivityType>?,
    @SerializedName("rfiUsers") val rfiUsers: List<String>?,
    @SerializedName("siUsers") val siUsers: List<String>?
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering one side without
     * the other shifts every later value into the wrong field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(ActivityType.CREATOR),
        parcel.createStringArrayList(),
        parcel.createStringArrayList()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(parentUnitType)
        parcel.writeString(spaceTypeId)
        parcel.writeString(unitTypeId)
        parcel.writeString(unitTypeName)
        // A null list is written as a marker that the reading constructor turns back into null.
        parcel.writeTypedList(activityTypes)
        parcel.writeStringList(rfiUsers)
        parcel.writeStringList(siUsers)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The name CREATOR lets Android find the static creator field it needs to rebuild a UnitType
     * from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<UnitType> {
        override fun createFromParcel(parcel: Parcel): UnitType {
            return UnitType(parcel)
        }

        override fun newArray(size: Int): Array<UnitType?> {
            return arrayOfNulls(size)
        }
    }
}
