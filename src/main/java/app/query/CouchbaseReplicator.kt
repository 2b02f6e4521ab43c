package app.query

import app.checklist.CallbackHandler
import app.callbacks2.DispatchingCallback
import app.callbacks3.TaggedDispatcher
import app.quill.nativebridge.MessageHandler
import callbacks.CallbackDispatcher
import com.couchbase.lite.DataSource
import com.couchbase.lite.Collection
import com.couchbase.lite.Database
import com.couchbase.lite.ListenerToken
import com.couchbase.lite.Query
import com.couchbase.lite.Replicator
import com.cytatec.handoff.models.ReplicatorEvent
import data.contracts.UserPreferences
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.SingleOnSubscribe

/**
 * The handlers reach eventSubject, the code sets and idleTimer directly, which is why those
 * members are internal.
 */
class CouchbaseReplicator(internal val context: UserPreferences) :
        CouchbaseHelper {
    @Volatile
    override var database: Database? = null

    @Volatile
    internal var replicator: Replicator? = null

    /**
     * The names the merged database callbacks use for this helper (data.DatabaseManager,
     * storage.DatabaseHolder): its settings, and what the deleted database leaves to clear.
     */
    internal val settings: UserPreferences get() = context

    @Volatile
    var collection: Collection? = null

    @Volatile
    var query: Query? = null

    @Volatile
    var listenerToken: ListenerToken? = null

    @Volatile
    private var changeListenerToken: ListenerToken? = null
    @Volatile
    private var documentListenerToken: ListenerToken? = null
    @Volatile
    internal var idleTimer: F6.h<Long>? = null
    private var started = false
    internal val eventSubject: T6.a_2<ReplicatorEvent> = T6.a_2(null)


    /**
     * Error codes grouped for ReplicatorChangeHandler. A code listed in none of the three sets
     * yields a ReplicatorError with no label.
     */
    internal val unstableNetworkCodes = W6.l.U(arrayOf(5001, 5025, 5024, 5026, 5019, 5018, 5017, 5016))

    internal val serverErrorCodes = W6.l.U(arrayOf(5002, 5005, 5006, 5007, 5008, 5009, 5010, 5011, 5012, 5013, 5014, 5015, 5023,
            10300, 10403, 10404, 10409, 10407, 10413, 10418, 10500,10501,10503, 11001, 11002, 11003, 11005, 11006, 11007, 11008, 11009, 11010, 11011, 11015, 14000, 14001, 14002))

    internal val offlineNetworkCodes = W6.l.U(arrayOf(5003, 5020, 5021, 5022))


    private val documentReplicationListener = DocumentReplicationHandler(this)

    private val changeListener = ReplicatorChangeHandler(this)
    override fun removeListeners() {
        changeListenerToken?.remove()
        documentListenerToken?.remove()
    }

    /**
     * The listeners come off before stop(), so no STOPPED change reaches them: ReplicatorStopped
     * is sent here, once, whether or not the replicator ran.
     */
    override fun stopReplicator(): G6.b {
        // Listeners are removed, started is reset and the replicator dropped in both cases, so a
        // later startWithChannels builds a new one and startReplicator attaches the listeners again.
        removeListeners()
        if (started) {
            replicator?.stop()
        }
        eventSubject.onNext(ReplicatorEvent.ReplicatorStopped)
        started = false
        replicator = null
        return G6.b(DispatchingCallback(this, 5))
    }

    override fun startReplicator() {
        replicator?.apply {
            // The started flag stops repeated calls from adding a second pair of listeners or
            // starting twice.
            if (!started) {
                changeListenerToken = addChangeListener(changeListener)
                documentListenerToken = addDocumentReplicationListener(documentReplicationListener)
                start()
                started = true
            }
        } ?: run {
            eventSubject.onNext(
                    ReplicatorEvent.ReplicatorError(Throwable("Replicator is not initialised"))
            )
        }
    }

    override fun restartWithChannels(channels: List<String>): G6.b {
        // Listeners come off, a running replicator is stopped, and the replicator and started are
        // cleared before the new channels are applied.
        removeListeners()
        if (started) {
            replicator?.stop()
        }
        replicator = null
        started = false
        return startWithChannels(W6.r_2.E0(channels))
    }

    override fun observeDocumentUpdates(): K6.a_2<Database> {
        return K6.a_2(
            CallbackDispatcher(this, 5)
        )
    }

    override fun observeLifecycle(): K6.a_2<DataSource> {
        return K6.a_2(TaggedDispatcher(this, 7) as SingleOnSubscribe<DataSource>)
    }

    override fun getEvents(): H6.e_2<ReplicatorEvent> {
        // the subject becomes a flowable that buffers events for slow consumers
        val source = H6.d_2<ReplicatorEvent>(eventSubject)
        return H6.e_2<ReplicatorEvent>(H6.h<ReplicatorEvent>(source, Flowable.bufferSize()))
    }

    override fun reset(): G6.b {
        return G6.b(MessageHandler(this, 2))
    }

    override fun startWithChannels(channels: List<String>): G6.b {
        return G6.b(CallbackHandler(1, this, channels))
    }

    /**
     * Calling this with no timer does nothing. After a call, idleTimer is always null.
     */
    internal fun disposeIdleTimer() {
        idleTimer?.let {
            if (!it.isDisposed) {
                C6.b.dispose(it)
            }
            idleTimer = null
        }
    }

    class IdleTimeoutConsumer<T : Any>(val owner: CouchbaseReplicator) : B6.d_2<T> {
        override fun accept(timeLeft: T) {

            // Only a value of 0 sends IdleStateTimerOverDone. Any other value is ignored.
            if (timeLeft as Long == 0L){
                owner.eventSubject.onNext(ReplicatorEvent.IdleStateTimerOverDone)
            }


        }
    }

}
