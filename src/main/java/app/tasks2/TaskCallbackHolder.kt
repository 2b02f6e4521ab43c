/*
 * Groups several unrelated callbacks into one class whose behaviour depends on kind, with target
 * and payload holding whatever that role needs. It acts as a Play services Task Continuation and
 * OnCompleteListener, as a PayloadSource backed by a byte array or a case-insensitive map, and as
 * a ValueMapper that either caches onboarding extras or rewrites cached grouped activities. In the
 * retry-scheduler role it classifies registration failures, then queues the job, backs off, or
 * drops it and persists URI sources. Each method casts target or payload to the type it expects,
 * so calling it on an instance built for another role throws ClassCastException.
 */
package app.tasks2

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.callbacks.SwitchCallback
import app.crypto.util.ConsentContext
import app.crypto.util.ConsentController
import app.crypto.util.ConsentFlags
import app.crypto.util.RetryScheduler
import app.crypto.util.RetryTimer
import app.functions.ValueMapper
import app.history.AttachmentActionCallback
import app.nodes.Children
import app.nodes.ResultSource
import app.payload.PayloadSource
import app.repository.EntityType
import app.repository.OnBoardingRepositoryImpl
import app.repository.ProjectRepositoryImpl
import app.repository.GroupedActivityListType as TypeRef
import app.requests.PendingRequests
import app.results.ResultState
import app.rx.ResponseUtils
import app.ticket.attachments.AttachmentsFragment
import app.ticket.attachments.downloadFile
import app.ui.about.CallbackDispatcher
import app.ui.about.ViewCallback
import com.cytatec.handoff.models.cb.GroupedActivity
import com.cytatec.handoff.models.ticket.FileAttachment
import com.cytatec.handoff.project.screens.ticket.ticket_details.attachments.TicketAttachmentViewModel
import com.google.android.gms.measurement.internal.zzov
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicInteger

class TaskCallbackHolder(val kind: Int, var target: Any?, var payload: Any?) : Continuation<Any?, Any?>, PayloadSource, OnCompleteListener<Any?>, ValueMapper<Any?, Any> {
    /**
     * Classifies the failure as type 1 (retriable), 2 (may retry) or 3 (non-retriable) and
     * dispatches on errorType - 1, so type 1 takes branch 0, type 2 takes branch 1 and type 3
     * takes the else branch. Pending work is cancelled and inFlight is cleared before
     * classification.
     */
    fun handleRegistrationError(e: Throwable) {
        val scheduler = payload as RetryScheduler
        scheduler.cancelPending()
        scheduler.inFlight = false
        val controller = scheduler.controller
        val classifyErrors = controller.flags.isEnabled(null, ConsentFlags.triggerErrorHandling)
        // When the flag turns classification off, every error is type 2. When it is on: a null
        // message gives 2; an IllegalStateException, a "garbage collected" message or a
        // ServiceUnavailableException class gives 1, and also sets backgroundFailed if the message
        // mentions Background; a SecurityException not ending in READ_DEVICE_CONFIG gives 3;
        // anything else gives 2.
        val errorType = if(classifyErrors) {
            val message = e.message
            scheduler.backgroundFailed = false
            when {
                message == null -> 2
                e is IllegalStateException || message.contains("garbage collected") || e.javaClass.simpleName == "ServiceUnavailableException" -> {
                    if (message.contains("Background")) scheduler.backgroundFailed = true
                    1
                }
                e is SecurityException && !message.endsWith("READ_DEVICE_CONFIG") -> 3
                else -> 2
            }
        }else {
            2
        }
        val job = target as zzov
        val logger = controller.logger
        when(errorType - 1) {
            0 -> {
                // retriable error
                ConsentController.prepare(logger)
                val appId = ConsentContext.wrap(controller.primary.id)
                logger.warnLog.warn("registerTriggerAsync failed with retriable error. Will try later. App ID, throwable", appId, ConsentContext.wrap(e.toString()))
                // A retriable error resets the backoff to 1 and only queues the job for a later
                // attempt.
                scheduler.retryCount = 1
                scheduler.pendingJobs().add(job)
            }
            1 -> {
                // may-retry: use exponential backoff
                scheduler.pendingJobs().add(job)
                // Once retryCount exceeds the configured maximum, the counter resets to 1 and no
                // timer is started, but the job stays queued.
                if (scheduler.retryCount > ConsentFlags.maxRetryCount.get(null)) {
                    scheduler.retryCount = 1
                    ConsentController.prepare(logger)
                    logger.warnLog.warn("registerTriggerAsync failed. May try later. App ID, throwable", ConsentContext.wrap(controller.primary.id), ConsentContext.wrap(e.toString()))
                    return
                }
                ConsentController.prepare(logger)
                val appId = ConsentContext.wrap(controller.primary.id)
                val tryCountContext = ConsentContext.wrap(scheduler.retryCount.toString())
                logger.warnLog.warnWithDetails("registerTriggerAsync failed. App ID, delay in seconds, throwable", appId, tryCountContext, ConsentContext.wrap(e.toString()))
                // retryCount is the delay in seconds and doubles after each scheduled retry,
                // giving 1 s, then 2, 4, 8 and so on until it passes the maximum. The timer is
                // created once and reused.
                val delay = scheduler.retryCount
                val timer = scheduler.retryTimer ?: RetryTimer(scheduler, controller).also {
                    scheduler.retryTimer = it
                }
                timer.start(delay * 1000L)

                scheduler.retryCount = scheduler.retryCount * 2
            }
            else -> { // non-retriable
                ConsentController.prepare(logger)
                logger.errorLog.error("registerTriggerAsync failed. Dropping URI. App ID, Throwable", ConsentContext.wrap(controller.primary.id), e)
                // A non-retriable error persists the job's URI source before the scheduler state
                // is cleared.
                flushUriSources()
                scheduler.retryCount = 1
                scheduler.clearState()
            }
        }
    }
    /**
     * Adds the job's entry, with c as key and b as value, to the controller's storage array. It
     * then copies every key and value in index order into parallel int and long arrays and saves
     * both in a bundle under uriSources and uriTimestamps, so index i of one array pairs with
     * index i of the other.
     */
    fun flushUriSources() {
        val scheduler = payload as RetryScheduler
        val controller = scheduler.controller

        val storage = controller.storage
        ConsentController.ensureStorage(storage)
        val pendingSources = storage.array

        val job = target as zzov
        pendingSources.put(job.c, job.b)

        val currentStorage = controller.storage
        ConsentController.ensureStorage(currentStorage)

        val uriSources = IntArray(pendingSources.size())
        val uriTimestamps = LongArray(pendingSources.size())
        for (i in 0 until pendingSources.size()) {
            uriSources[i] = pendingSources.keyAt(i)
            uriTimestamps[i] = pendingSources.valueAt(i)
        }

        val bundle = Bundle()
        bundle.putIntArray("uriSources", uriSources)
        bundle.putLongArray("uriTimestamps", uriTimestamps)
        currentStorage.prefs.save(bundle)
    }

    /**
     * Builds the kind 3 retry-scheduler role used by handleRegistrationError and flushUriSources.
     */
    constructor(retryScheduler: RetryScheduler, job: zzov) : this(3, job, retryScheduler)

    /**
     * Pre-fills the fields by kind: 2 gets two AtomicIntegers, 4 a StringBuilder target, 6 a
     * case-insensitive TreeMap payload for the map methods below, and any other kind two HashMaps.
     * Kinds 4 and 6 leave the other field null.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when(kind) {
            2 -> {
                target = AtomicInteger()
                payload = AtomicInteger()
            }
            4 -> {
                target = StringBuilder()
            }
            6 -> {
                payload = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
            }
            else -> {
                target = HashMap<Any?,Any?>()
                payload = HashMap<Any?,Any?>()
            }
        }
    }
    override fun getBytes(): ByteArray {
        return target as ByteArray
    }
    /**
     * With the kind 6 map, lookups ignore case, so "Key" and "KEY" match the same entry.
     */
    override fun containsKey2(key: String): Boolean {
        return (payload as TreeMap<String, String?>)
            .containsKey(key)
    }
    /**
     * Returns an empty string both for a missing key and for a key mapped to null.
     */
    override fun getValueOrEmpty(key: String): String {
        return (payload as TreeMap<String, String?>)[key] ?: ""
    }
    /**
     * Removes the finished request's completion source from the pending collection while holding
     * requests.lock.
     */
    override fun onComplete(task: Task<Any?>) {
        val requests = target as PendingRequests
        val source = payload as TaskCompletionSource<*>
        val lock = requests.lock
        synchronized(lock) {
            requests.pending.remove(source)
        }
    }
    fun put2(key: String, value: String){
        (payload as TreeMap<String,String>)[key] = value
    }
    /**
     * Reads the activity and attachment fields before launching, then downloads in the view
     * model's scope on the IO dispatcher, so the work runs off the main thread and is cancelled
     * with the view model.
     */
    fun downloadAttachment(attachment: FileAttachment, viewCallback: ViewCallback, callbackDispatcher: CallbackDispatcher) {
        val fragment = target as AttachmentsFragment
        val attachmentViewModel: TicketAttachmentViewModel = fragment.attachmentViewModel.value
        val activity: FragmentActivity = fragment.requireActivity()
        val fileName = attachment.fileName
        val fileId = attachment.fileId
        val switchCallback = SwitchCallback(6, fragment, viewCallback)
        val attachmentActionCallback = AttachmentActionCallback(1, attachment, fragment)
        val ioDispatcher: CoroutineDispatcher = attachmentViewModel.coroutineDispatcherProvider.getIoDispatcher()
        attachmentViewModel.viewModelScope.launch(
            ioDispatcher
        ) { attachmentViewModel.downloadFile(activity, fileName, fileId, null, switchCallback) { attachmentActionCallback(it) } }
    }
    /**
     * Returns the children only once the state is ready and null before that; getSecondResult does
     * the same for payload.
     */
    fun getFirstResult(): Children? {
        val result = target as ResultState
        return if (result.ready) result.source.children else null
    }

    fun getSecondResult(): Children? {
        val result = payload as ResultState
        return if (result.ready) result.source.children else null
    }

    /**
     * When the task succeeded and its bundle holds a google.messenger key, this sends the payload
     * bundle and chains a success task. In every other case, including failure or a null result,
     * the original task is returned.
     */
    override fun then(task: Task<Any?>): Any {
        val client = target as RegistrationClient
        val t = task
        if (t.isSuccessful) {
            val startResult = t.result as Bundle?
            if (startResult != null && startResult.containsKey("google.messenger")) {
                return client.send(payload as Bundle).onSuccessTask(AgendaAdapter.INSTANCE, AgendaItemClickListener.INSTANCE)
            } }
        return t
    }

    /**
     * The key set is wrapped as unmodifiable, so remove on the returned iterator throws
     * UnsupportedOperationException instead of changing the map.
     */
    fun keyIterator(): MutableIterator<String>  {
        return Collections.unmodifiableSet((payload as TreeMap<String,String>).keys)
            .iterator()
    }

    /**
     * Opens the file through the fragment's screenHelper, with payload as the host activity.
     */
    fun openFile(filePath: String) {
        val fragment = target as AttachmentsFragment
        val provider = fragment.screenHelper
        provider.openWithFlag(payload as FragmentActivity, filePath, false)
    }

    /**
     * Kind 10 stores the whole map as onboarding extras and returns the entry named by payload;
     * the !! throws if that entry is missing or null. Other kinds take a list of maps,
     * re-serialize each map's values to JSON and parse them back as grouped activities.
     */
    override fun apply(source: Any?): Any {
        when (kind) {
            10 -> {
                val map = source as Map<String,Any?>
                (target as OnBoardingRepositoryImpl).handoffCache.saveExtras(map as Map<String, Any>)
                val result = map[payload as String]!!
                return result
            }
            else -> {
                val activityLists = source as List<Map<String, Any>>
                for (map in activityLists) {
                    val groupedActivities = ResponseUtils.createGson().fromJson<List<GroupedActivity>?>(
                        ResponseUtils.createGson().toJson(map.values),
                        TypeRef().type
                    )
                    if (groupedActivities != null) {
                        for (activity in groupedActivities) {
                            // Each group drops the string held in target from its open activities
                            // and clears its submitted ones. A group left with no open activities
                            // has its cached record deleted; otherwise it is saved back under the
                            // same key.
                            activity.openActivities.remove(target as String)
                            activity.submittedActivities.clear()
                            if (activity.openActivities.isEmpty()) {
                                (payload as ProjectRepositoryImpl).database.deleteRecord(
                                    (payload as ProjectRepositoryImpl).buildCacheKey(activity.id, EntityType.ACTIVITY)
                                )
                                (payload as ProjectRepositoryImpl).cache.setRetryLimit(1)
                            } else {
                                (payload as ProjectRepositoryImpl).database.saveLocal(
                                    (payload as ProjectRepositoryImpl).buildCacheKey(activity.id, EntityType.ACTIVITY),
                                    ResponseUtils.createGson().toJson(activity)
                                )
                            }
                        }
                    }
                }
                return Unit
            }
        }
    }

    /**
     * Returns a new kind 9 holder with a fresh ResultState as target and keeps this payload, so
     * getSecondResult is unchanged.
     */
    fun copyWith(source: ResultSource, ready: Boolean, result: Boolean): TaskCallbackHolder {
        return TaskCallbackHolder(9 , ResultState(source, ready, result), payload as ResultState)
    }
}
