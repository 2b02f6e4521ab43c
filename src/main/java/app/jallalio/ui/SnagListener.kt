package app.jallalio.ui

import com.cytatec.handoff.models.cb.Snag

interface SnagListener {
    /**
     * The snag may be null, and implementations must handle that.
     */
    fun onSnagPositionChanged(position: Int, snag: Snag?)
    fun onSnagChanged(snag: Snag?)
}
