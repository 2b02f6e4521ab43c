/*
 * Describes a filter category by title and value count, with mutable selection flags that never
 * affect equality or hashing.
 */
package com.cytatec.handoff.models.filter

data class FilterKey(
    var keyTitle: String = "",
    var valueCount: Int = 0,
    var isSelected: Boolean = false,
    var isAnyChildValueSelected: Boolean = false
) {

    // Identity is the title and count only; selection state is ignored.
    override fun equals(other: Any?): Boolean {
        return if (other is FilterKey) {
            keyTitle == other.keyTitle &&
                    valueCount == other.valueCount
        } else {
            false
        }
    }

    /**
     * Hashes the same two fields that equals compares, so equal keys match in sets and maps;
     * changing keyTitle or valueCount while a key is stored in one breaks lookup.
     */
    override fun hashCode(): Int {
        return java.util.Objects.hash(keyTitle, valueCount)
    }

}
