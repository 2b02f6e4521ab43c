/*
 * Pairs a snag with its activity so that two Rx sources can be zipped into the single Pair value
 * that SnagDetailLoadConsumer casts its input to.
 */
package app.attachments

import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.Snag
import io.reactivex.rxjava3.functions.BiFunction

object SnagActivityZip : BiFunction<Snag, CouchbaseActivity, Pair<Snag, CouchbaseActivity>> {
    override fun apply(snag: Snag, activity: CouchbaseActivity): Pair<Snag, CouchbaseActivity> {
        return Pair(snag, activity)
    }
}
