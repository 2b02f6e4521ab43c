/*
 * Sealed, so subtypes stay in this module and `when` can be exhaustive.
 */
package com.cytatec.handoff.models.ticket

sealed interface AppliedSortFilter
