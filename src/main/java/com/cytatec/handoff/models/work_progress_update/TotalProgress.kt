/*
 * Compares achieved progress with expected progress. The actual value is fractional, the expected
 * value is whole, and the unit may be absent.
 */
package com.cytatec.handoff.models.work_progress_update

import com.google.gson.annotations.SerializedName

data class TotalProgress(
    @SerializedName("actual_value")
    val actualValue: Float,
    @SerializedName("expected_value")
    val expectedValue: Int,
    @SerializedName("unit_of_measure")
    val unitOfMeasure: String?
)
