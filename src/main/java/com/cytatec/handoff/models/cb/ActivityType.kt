/*
 * Holds an activity type that Gson reads from JSON and that passes between Android components as a
 * Parcelable. writeToParcel writes the four fields in a fixed order. The Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.cytatec.handoff.models.cb

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class ActivityType(
    @SerializedName("activityTypeId")
    val activityTypeId: String?,

    @SerializedName("activityTypeName")
    val activityTypeName: String?,

    @SerializedName("rfiUsers")
    val rfiUsers: List<String>?,

    @SerializedName("siUsers")
    val siUsers: List<String>?
) : Parcelable {

    /**
     * Reads must follow the write order in writeToParcel, since swapping either side shifts every
     * field that follows.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(activityTypeId)
        parcel.writeString(activityTypeName)
        parcel.writeStringList(rfiUsers)
        parcel.writeStringList(siUsers)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActivityType> {
        override fun createFromParcel(parcel: Parcel): ActivityType {
            return ActivityType(parcel)
        }

        override fun newArray(size: Int): Array<ActivityType?> {
            return arrayOfNulls(size)
        }
    }
}
