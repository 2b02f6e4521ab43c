/*
 * Pairs one option's string map with its selected flag, false by default.
 */
package com.cytatec.handoff.models.ticket

data class OptionValues(
    var option: HashMap<String, String> = hashMapOf(),
    var isSelected: Boolean = false
)
