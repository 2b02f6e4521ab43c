/*
 * Read-only settings for a progress-update step, filled by Gson from snake_case JSON keys.
 */
package com.cytatec.handoff.models.work_progress_update

import com.google.gson.annotations.SerializedName

/**
 * The Boolean and Int fields are non-null, so a JSON key that is missing reads as false or 0. The
 * String fields may stay null. The action field has no annotation, so it maps to the key "action".
 */
data class ActivityProgressConfig(
	val action: String?,
	@SerializedName("allow_reverse_progress")
	val allowReverseProgress: Boolean,
	@SerializedName("comment_required")
	val commentRequired: String?,
	@SerializedName("description_for_user")
	val descriptionForUser: String?,
	@SerializedName("expected_value")
	val expectedValue: Int,
	@SerializedName("initial_message")
	val initialMessage: String?,
	@SerializedName("is_photo_mandatory")
	val isPhotoMandatory: Boolean,
	@SerializedName("min_percentage_required")
	val minPercentageRequired: Int,
	@SerializedName("unit_of_measure")
	val unitOfMeasure: String?,
	@SerializedName("continue_btn")
	val continueBtn: Boolean
)
