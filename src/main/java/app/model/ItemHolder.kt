/*
 * Base holder of a mutable, publicly exposed list of SequenceMatcher items.
 */
package app.model

import app.sequence.SequenceMatcher

abstract class ItemHolder {
    
    @JvmField
    val items: ArrayList<SequenceMatcher> = ArrayList()
}
