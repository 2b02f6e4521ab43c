/*
 * Carries one progress entry: expected and input values, photo URLs, a comment, the unit and the
 * user's name.
 */
package com.cytatec.handoff.models.work_progress_update

import com.google.gson.annotations.SerializedName

/**
 * The defaults for comment, userName and actualValue apply to Kotlin constructor calls; objects
 * Gson creates may skip them.
 */
data class Data(
	@SerializedName("expected_value")
	val expectedValue: Int,
	@SerializedName("input_value")
	val inputValue: Float,
	@SerializedName("photo_url")
	val photoUrl: ArrayList<String>?,
	@SerializedName("comment")
	val comment: String? = "",
	@SerializedName("unit_of_measure")
	val unitOfMeasure: String?,
	@SerializedName("user_name")
	var userName: String = "",
	@SerializedName("actual_value")
	var actualValue: Float = 0.0F,
)
