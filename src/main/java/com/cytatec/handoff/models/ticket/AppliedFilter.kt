/*
 * Applied filter with a title and subtitle, as one AppliedSortFilter case.
 */
package com.cytatec.handoff.models.ticket

data class AppliedFilter(
    val title: String,
    val subTitle: String
): AppliedSortFilter
