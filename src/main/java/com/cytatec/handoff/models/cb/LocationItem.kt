/*
 * Holds a typed, named location entry with a selection flag, initially false.
 */
package com.cytatec.handoff.models.cb

data class LocationItem(val type: String, val name: String, val id: String, var isSelected: Boolean = false)
