/*
 * Implements CouchbaseHelper around one Couchbase Lite replicator, its database and a
 * BehaviorSubject. Replicator states, pulled documents, errors and idle timeouts are all published
 * through that subject. startWithChannels and reset return Completables whose work is done, at
 * subscription, by handlers given this object. startReplicator then attaches the change and
 * document listeners and starts the replicator once, guarded by started. ReplicatorChangeHandler
 * and DocumentReplicationHandler read the error-code lists, the idle timer and the subject kept
 * here. stopReplicator and restartWithChannels detach the listeners and drop the replicator.
 */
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
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.disposables.DisposableHelper
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import io.reactivex.rxjava3.internal.operators.completable.CompletableCreate
import io.reactivex.rxjava3.internal.operators.flowable.FlowableFromObservable
import io.reactivex.rxjava3.internal.operators.flowable.FlowableHide
import io.reactivex.rxjava3.internal.operators.single.SingleCreate
import io.reactivex.rxjava3.subjects.BehaviorSubject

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
    internal var idleTimer: LambdaObserver<Long>? = null
    /**
     * Guards startReplicator so listeners are added and start() is called only once per
     * replicator; stop and restart set it back to false.
     */
    private var started = false
    /**
     * A BehaviorSubject replays its latest event to each new subscriber, so getEvents callers
     * first see the most recent state.
     */
    internal val eventSubject: BehaviorSubject<ReplicatorEvent> = BehaviorSubject.create()


    /**
     * These three lists choose the label ReplicatorChangeHandler gives an error; they share no
     * code, and a code found in none of them gets no label.
     */
    internal val unstableNetworkCodes = arrayOf(5001, 5025, 5024, 5026, 5019, 5018, 5017, 5016).toMutableList()

    internal val serverErrorCodes = arrayOf(5002, 5005, 5006, 5007, 5008, 5009, 5010, 5011, 5012, 5013, 5014, 5015, 5023,
            10300, 10403, 10404, 10409, 10407, 10413, 10418, 10500,10501,10503, 11001, 11002, 11003, 11005, 11006, 11007, 11008, 11009, 11010, 11011, 11015, 14000, 14001, 14002).toMutableList()

    internal val offlineNetworkCodes = arrayOf(5003, 5020, 5021, 5022).toMutableList()


    /**
     * Each handler is built once and reused, so every start adds the same listener objects whose
     * tokens removeListeners later removes.
     */
    private val documentReplicationListener = DocumentReplicationHandler(this)

    private val changeListener = ReplicatorChangeHandler(this)
    /**
     * The tokens are removed but the fields keep them, so a later call removes the same tokens
     * again.
     */
    override fun removeListeners() {
        changeListenerToken?.remove()
        documentListenerToken?.remove()
    }

    /**
     * The listeners come off before stop(), so no STOPPED change reaches them: ReplicatorStopped
     * is sent here, once, whether or not the replicator ran.
     */
    override fun stopReplicator(): CompletableCreate {
        // Listeners are removed, started is reset and the replicator dropped in both cases, so a
        // later startWithChannels builds a new one and startReplicator attaches the listeners again.
        removeListeners()
        if (started) {
            replicator?.stop()
        }
        eventSubject.onNext(ReplicatorEvent.ReplicatorStopped)
        started = false
        replicator = null
        return CompletableCreate(DispatchingCallback(this, 5))
    }

    /**
     * With no replicator set, nothing starts and an error event is published instead; a replicator
     * already started is left as is, so a second call adds no further listeners.
     */
    override fun startReplicator() {
        replicator?.apply {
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

    override fun restartWithChannels(channels: List<String>): CompletableCreate {
        // Listeners come off, a running replicator is stopped, and the replicator and started are
        // cleared before the new channels are applied.
        removeListeners()
        if (started) {
            replicator?.stop()
        }
        replicator = null
        started = false
        // startWithChannels gets a copy of the list, so later changes to the caller's list do not
        // reach it.
        return startWithChannels(channels.toMutableList())
    }

    override fun observeDocumentUpdates(): SingleCreate<Database> {
        // The returned Single does nothing until subscribed; the CallbackDispatcher given this
        // object then does the work.
        return SingleCreate(
            CallbackDispatcher(this, 5)
        )
    }

    override fun observeLifecycle(): SingleCreate<DataSource> {
        return SingleCreate(TaggedDispatcher(this, 7) as SingleOnSubscribe<DataSource>)
    }

    override fun getEvents(): FlowableHide<ReplicatorEvent> {
        // the subject becomes a flowable that buffers events for slow consumers
        val source = FlowableFromObservable<ReplicatorEvent>(eventSubject)
        // With unbounded set to true, bufferSize() is only the starting capacity, so the buffer
        // grows without limit instead of failing; delayError false lets an error skip ahead of
        // queued events.
        return FlowableHide<ReplicatorEvent>(source.onBackpressureBuffer(Flowable.bufferSize(), false, true))
    }

    override fun reset(): CompletableCreate {
        return CompletableCreate(MessageHandler(this, 2))
    }

    override fun startWithChannels(channels: List<String>): CompletableCreate {
        return CompletableCreate(CallbackHandler(1, this, channels))
    }

    /**
     * Cancels a pending idle timer, and with it the timeout event it would send, then clears the
     * field; with no timer set it does nothing.
     */
    internal fun disposeIdleTimer() {
        idleTimer?.let {
            if (!it.isDisposed) {
                DisposableHelper.dispose(it)
            }
            idleTimer = null
        }
    }

    class IdleTimeoutConsumer<T : Any>(val owner: CouchbaseReplicator) : Consumer<T> {
        override fun accept(timeLeft: T) {

            // ObservableTimer emits a single 0L when its delay ends, so each timer that runs to
            // the end sends IdleStateTimerOverDone once.
            if (timeLeft as Long == 0L){
                owner.eventSubject.onNext(ReplicatorEvent.IdleStateTimerOverDone)
            }


        }
    }

}
