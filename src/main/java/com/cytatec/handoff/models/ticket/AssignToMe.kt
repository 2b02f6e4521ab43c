/*
 * AppliedSortFilter case that carries only the assignToMe flag.
 */
package com.cytatec.handoff.models.ticket

data class AssignToMe(
    val assignToMe: Boolean
): AppliedSortFilter
