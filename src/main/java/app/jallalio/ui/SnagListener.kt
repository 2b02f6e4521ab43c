/*
 * Callback contract for reporting a snag change, with or without its list position.
 */
package app.jallalio.ui

import com.cytatec.handoff.models.cb.Snag

interface SnagListener {
    fun onSnagPositionChanged(position: Int, snag: Snag)
    fun onSnagChanged(snag: Snag)
}
