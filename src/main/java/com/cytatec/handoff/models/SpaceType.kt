/*
 * Holds an id and name pair; only the name can change after construction.
 */
package com.cytatec.handoff.models

data class SpaceType(
    val id: String = "",
    var name: String = ""
)
