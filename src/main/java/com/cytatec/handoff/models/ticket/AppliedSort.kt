/*
 * Applied sort described only by its title, as an AppliedSortFilter case.
 */
package com.cytatec.handoff.models.ticket

data class AppliedSort(
    val title: String
): AppliedSortFilter
