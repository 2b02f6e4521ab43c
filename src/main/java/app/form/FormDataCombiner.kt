/*
 * Pairs an activity with its form configuration as an RxJava two-source combiner, giving the Pair
 * that FormDataLoader unpacks.
 */
package app.form

import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.FormConfigData
import io.reactivex.rxjava3.functions.BiFunction

object FormDataCombiner : BiFunction<CouchbaseActivity, FormConfigData, Pair<CouchbaseActivity, FormConfigData>> {
    override fun apply(
        t1: CouchbaseActivity,
        t2: FormConfigData
    ): Pair<CouchbaseActivity, FormConfigData> {
        return Pair(t1, t2)
    }

}
