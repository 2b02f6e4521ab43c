package sort

import com.cytatec.handoff.models.cb.Snag
import java.util.Comparator

/**
 * Orders snags by room name, for the snag list's "ROOM" sort (kind 1, the one the list uses); a
 * null room name sorts first. Any other kind keeps the order (compares equal).
 */
class SnagRoomComparator(private val kind: Int) : Comparator<Snag> {
    override fun compare(p0: Snag, p1: Snag): Int = when (kind) {
        1 -> compareValues(p0.roomName, p1.roomName)
        else -> 0
    }
}
