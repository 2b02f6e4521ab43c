/*
 * Describes a unit; isSelected is the only mutable field, defaulting to false.
 */
package com.cytatec.handoff.models.evretro

data class UnitModel(
    val id: String,
    val name: String,
    val type: String,
    val floor: String,
    val description: String? = null,
    val grouped: Boolean = false,
    var isSelected: Boolean = false
)
