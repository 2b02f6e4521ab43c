/*
 * Limits a Material date picker's selectable days to those whose millisecond value falls between
 * the two bounds, both ends included.
 */
package com.cytatec.handoff.project.navigation

import android.os.Parcel
import com.google.android.material.datepicker.CalendarConstraints

class DateRangeValidator(
    private val startMillis: Long,
    private val endMillis: Long
) : CalendarConstraints.DateValidator {
    override fun isValid(date: Long): Boolean = date in startMillis..endMillis
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

}
