/*
 * Implements several callback and factory interfaces in one class and routes each call to whatever
 * object is stored in target, casting it to the type that method expects. A deferred deep link
 * reply is parsed, checked against installed activities, logged as a campaign event, saved to
 * shared preferences and then broadcast, in that order. API responses and failures resume a
 * suspended coroutine continuation held in target, so an instance attached to a call must receive
 * a single outcome. buildComponent wires the transport providers from a Context target, reading
 * back each component field after setting it. The click methods forward image and project events
 * from list rows to the owning fragment or dialog.
 */
package selvavo

import com.cytatec.handoff.R
import androidx.recyclerview.widget.RecyclerView
import android.app.BroadcastOptions
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.privacysandbox.ads.adservices.measurement.c_2
import androidx.privacysandbox.ads.adservices.measurement.d_2
import app.agenda.callbacks.DeleteActionRunner
import app.api.ApiCall
import app.api.ApiCallback
import app.api.CallResponse
import app.config.DefaultConfig
import app.functions.ValueMapper
import app.inject.logoutJob
import app.measurement.MeasurementService
import app.measurement.RequestCallback
import app.propertyselection.PropertySelectionFragment
import app.snag.SnagActionDialog
import app.supplier.ValueSupplier
import app.transport.ComponentFactory
import app.transport.ExecutorFactory
import app.transport.TransportComponent
import app.transport.backends.ContextFactory
import app.transport.backends.RegistryFactory
import app.transport.factories.CachingProvider
import app.transport.factories.InstanceProvider
import app.transport.scheduling.SchedulerFactory
import app.transport.store.EventStoreFactory
import app.transport.store.SchemaFactory
import app.transport.uploader.InitializerFactory
import app.transport.uploader.UploaderFactory
import com.cytatec.handoff.models.cb.Project
import com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginViewModel
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx3.rxSingle
import org.json.JSONException
import org.json.JSONObject

/**
 * Shared callback whose behaviour depends on [type]; [target] holds the object it works on.
 */
class ActionHandler : ObjectConstructor<Any?>, RequestCallback, ApiCallback<Any?>, ValueSupplier<Any?>,
    ValueMapper<String, Any> {

    /**
     * Selects the branch in onImageClicked: 0 expects a SelvaVoFragment as target, and any
     * other value a SnagActionDialog. The other methods cast target whatever the type, so a
     * mismatched target fails with ClassCastException.
     */
    private val type: Int
    /**
     * Untyped holder whose expected class depends on the method called, e.g. MeasurementService
     * for onRequestCompleted, a CancellableContinuation for onResponse and onFailure, a Context
     * for buildComponent, and a String or null for construct.
     */
    var target: Any? = null

    /**
     * Used when the caller already has the object the callbacks act on, such as SelvaVoFragment
     * passing itself with type 0.
     */
    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    /**
     * Builds its own target: type 7 starts with an empty HashMap, type 10 leaves target null, and
     * every other type gets an empty ArrayList, which get() then hands out.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            7 -> target = HashMap<Any?, Any?>()
            // no target is created for this type
            10 -> {}
            else -> target = ArrayList<Any?>()
        }
    }

    /**
     * Returns target itself, so every caller of get() on the same instance shares one collection.
     */
    override fun get(): Any? {
        return target
    }

    /**
     * rxSingle defers logoutJob until the Single is subscribed and emits its result or error;
     * value is passed through unchanged together with the view model held in target.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: String): Any {
        return rxSingle { logoutJob(target as OnBoardingLoginViewModel, value) }
    }

    /**
     * Only 200, 204 or 304 with no IOException count as success; a 200 with a non-null error, or a
     * 500, falls through to the final warning with the code and error.
     */
    override fun onRequestCompleted(responseCode: Int, error: IOException?, body: ByteArray?) {
        val service = target as MeasurementService
        if ((responseCode == 200 || responseCode == 204 || responseCode == 304) && error == null) {
            val preferences = service.preferences
            MeasurementService.requireInitialized(preferences)
            // The fetch is marked done before the body is checked, so an empty or unparsable reply
            // still counts as fetched.
            preferences.deepLinkFetched.set(true)
            val logger = service.logger
            if (body == null || body.isEmpty()) {
                MeasurementService.requireLogger(logger)
                logger.verbose.log("Deferred Deep Link response empty.")
                return
            }
            // String(body) decodes with the platform default charset, which is UTF-8 on Android.
            val response = String(body)
            try {
                val json = JSONObject(response)
                // Missing fields read as empty strings and a missing timestamp as 0.0, so only an
                // absent or empty deeplink ends processing here.
                val deepLink = json.optString("deeplink", "")
                if (TextUtils.isEmpty(deepLink)) {
                    MeasurementService.requireLogger(logger)
                    logger.verbose.log("Deferred Deep Link is empty.")
                    return
                }
                val gclid = json.optString("gclid", "")
                val gbraid = json.optString("gbraid", "")
                val adSource = json.optString("gad_source", "")
                val timestamp = json.optDouble("timestamp", 0.0)
                val bundle = Bundle()
                val serviceHolder = service.serviceHolder
                MeasurementService.requireInitialized(serviceHolder)
                val owner = serviceHolder.service as MeasurementService
                if (!TextUtils.isEmpty(deepLink)) {
                    val context = owner.context
                    // The link is accepted only if at least one installed activity resolves a VIEW
                    // intent for its URI; otherwise the warning below logs gclid, gbraid and the
                    // link.
                    val activities = context.packageManager
                        .queryIntentActivities(Intent("android.intent.action.VIEW", Uri.parse(deepLink)), 0)
                    if (activities != null && !activities.isEmpty()) {
                        // gbraid and gad_source are added only when non-empty, while gclid is
                        // always put, even as an empty string; e.g. a body with deeplink and gclid
                        // "abc" yields gclid=abc and _cis=ddp.
                        if (!TextUtils.isEmpty(gbraid)) {
                            bundle.putString("gbraid", gbraid)
                        }
                        if (!TextUtils.isEmpty(adSource)) {
                            bundle.putString("gad_source", adSource)
                        }
                        bundle.putString("gclid", gclid)
                        bundle.putString("_cis", "ddp")
                        // The campaign event is logged before persisting, so it is recorded even
                        // if saving or broadcasting fails afterwards.
                        service.analytics.logEvent("auto", "_cmp", bundle)
                        if (TextUtils.isEmpty(deepLink)) {
                            return
                        }
                        try {
                            val editor = context.getSharedPreferences(
                                "google.analytics.deferred.deeplink.prefs",
                                0
                            ).edit()
                            editor.putString("deeplink", deepLink)
                            // The double timestamp is stored as its raw IEEE bits in a long, so a
                            // reader must convert back with Double.fromBits; the 0.0 default
                            // stores as 0.
                            editor.putLong("timestamp", timestamp.toRawBits())
                            // commit writes synchronously and returns false on failure, in which
                            // case no broadcast is sent, so a broadcast follows only a saved link.
                            if (!editor.commit()) {
                                return
                            }
                        } catch (e: RuntimeException) {
                            val ownerLogger = owner.logger
                            MeasurementService.requireLogger(ownerLogger)
                            ownerLogger.error.log(e, "Failed to persist Deferred Deep Link. exception")
                            return
                        }
                        // The broadcast carries no extras, so the link is available only from the
                        // preferences written above.
                        val intent = Intent("android.google.analytics.action.DEEPLINK_ACTION")
                        val broadcastContext = owner.context
                        // Below API 34 a plain sendBroadcast is used; from 34 on the intent goes
                        // out with options built from BroadcastOptions.makeBasic().
                        if (Build.VERSION.SDK_INT < 34) {
                            broadcastContext.sendBroadcast(intent)
                            return
                        }
                        d_2.g(
                            broadcastContext,
                            intent,
                            c_2.f(BroadcastOptions.makeBasic()).toBundle()
                        )
                        return
                    }
                }
                MeasurementService.requireLogger(logger)
                logger.warning.log(
                    "Deferred Deep Link validation failed. gclid, gbraid, deep link",
                    gclid,
                    gbraid,
                    deepLink
                )
                return
            } catch (e: JSONException) {
                MeasurementService.requireLogger(logger)
                logger.error.log(e, "Failed to parse the Deferred Deep Link response. exception")
                return
            }
        }
        val logger = service.logger
        MeasurementService.requireLogger(logger)
        logger.warning.log(
            "Network Request for Deferred Deep Link failed. response, exception",
            responseCode,
            error
        )
    }

    /**
     * Resumes the suspended caller with the response whatever its HTTP status; only onFailure
     * delivers an exception, and a continuation can be resumed only once.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: ApiCall<Any?>, response: CallResponse<Any?>) {
        (target as CancellableContinuation<CallResponse<Any?>>).resume(response)
    }

    /**
     * Target must be a non-null Context: null raises IllegalStateException naming
     * android.content.Context, and a non-Context object fails the cast.
     */
    fun buildComponent(): TransportComponent {
        val context = target as Context?
        if (context == null) {
            throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        }
        val component = TransportComponent()
        component.executorProvider = CachingProvider.wrap(ExecutorFactory.Holder.INSTANCE)
        val contextProvider = InstanceProvider(context, 0)
        component.contextProvider = contextProvider
        val contextFactory = ContextFactory(contextProvider)
        component.registryProvider = CachingProvider.wrap(RegistryFactory(contextProvider, contextFactory))
        // Fields are read back right after being assigned, so each assignment must stay ahead of
        // its read or the factories would get whatever the field held before.
        val schemaContextProvider = component.contextProvider
        component.schemaProvider = SchemaFactory(schemaContextProvider)
        val nameProvider = CachingProvider.wrap(InstanceProvider(schemaContextProvider, 1))
        component.nameProvider = nameProvider
        val schemaProvider = component.schemaProvider
        // The same eventStoreProvider is passed in several argument positions below, so all those
        // roles share one store provider.
        val eventStoreProvider = CachingProvider.wrap(EventStoreFactory(schemaProvider, nameProvider))
        component.eventStoreProvider = eventStoreProvider
        val config = DefaultConfig()
        val appContextProvider = component.contextProvider
        // One SchedulerFactory and one DefaultConfig are shared by the scheduler, uploader and
        // initializer factories.
        val schedulerFactory = SchedulerFactory(appContextProvider, eventStoreProvider, config)
        val executorProvider = component.executorProvider
        val registryProvider = component.registryProvider
        val schedulerProvider = ComponentFactory(
            executorProvider,
            registryProvider,
            schedulerFactory,
            eventStoreProvider,
            eventStoreProvider
        )
        val uploaderFactory = UploaderFactory(
            appContextProvider,
            registryProvider,
            eventStoreProvider,
            schedulerFactory,
            executorProvider,
            eventStoreProvider,
            eventStoreProvider
        )
        val initializerFactory = InitializerFactory(
            executorProvider,
            eventStoreProvider,
            schedulerFactory,
            eventStoreProvider
        )
        // The runtime provider, built from the scheduler, uploader and initializer factories, is
        // wrapped in CachingProvider like the executor, registry, name and event store providers.
        component.runtimeProvider =
            CachingProvider.wrap(ComponentFactory(schedulerProvider, uploaderFactory, initializerFactory))
        return component
    }

    /**
     * Shows a titled dialog; the DeleteActionRunner for imagePath is created and invoked only when
     * the dialog runs the lambda.
     */
    fun onDeleteImageClicked(imagePath: String) {
        val dialog = target as SnagActionDialog
        val navigationProvider = dialog.navigationProvider
        val title = dialog.resources.getString(R.string.delete_image_title)
        navigationProvider.showTitledDialog(title, imagePath) { DeleteActionRunner(dialog, imagePath, 2)() }
    }

    /**
     * Both branches log an analytics event and then call openWithFlag(context, attachment, false);
     * type 0 logs image_path with an empty screen name, other types log snag_image under
     * SNAG_ADD_OR_EDIT_DIALOG.
     */
    fun onImageClicked(attachment: String) {
        when (type) {
            0 -> {
                val fragment = target as SelvaVoFragment
                val viewModel = fragment.viewModel
                val params = LinkedHashMap<String, String>()
                params["image_path"] = attachment
                viewModel.analytics.logEventWithParams("", "EVENT_CLICK_PREVIEW_IMAGE", params)
                val navigationHelper = fragment.externalNavigationProvider
                val context = fragment.requireContext()
                navigationHelper.openWithFlag(context, attachment, false)
            }
            else -> {
                val dialog = target as SnagActionDialog
                val viewModel = dialog.mViewModel
                val params = LinkedHashMap<String, String>()
                params["snag_image"] = attachment
                viewModel.analytics.logEventWithParams("SNAG_ADD_OR_EDIT_DIALOG", "EVENT_CLICK_VIEW_IMAGE", params)
                val navigationHelper = dialog.projectExternalNavigationProvider
                val context = dialog.requireContext()
                navigationHelper.openWithFlag(context, attachment, false)
            }
        }
    }

    /**
     * Flips selection relative to the clicked project's state, writes it to the adapter's item at
     * position and rebinds only that row; a null adapter or out-of-range position throws.
     */
    fun onProjectClicked(project: Project, position: Int) {
        val adapter = (target as PropertySelectionFragment).projectAdapter!!
        adapter.projects[position].isSelected = !project.isSelected
        adapter.notifyItemChanged(position)
    }

    /**
     * The row was expanded or collapsed; its lists, colour and arrow are drawn by the adapter
     * (and by the rebind onProjectClicked asks for), so the screen has nothing more to do.
     */
    fun onProjectSelected(project: Project, holder: RecyclerView.ViewHolder) {}

    fun onProjectDeSelected(project: Project, holder: RecyclerView.ViewHolder) {}

    /**
     * Every call throws with target as the message, so nothing is ever constructed through this
     * instance; a non-String target fails the cast instead.
     */
    override fun construct(): Any? {
        throw JsonIOException(target as String?)
    }

    /**
     * Resumes the suspended caller by throwing t at its suspension point.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onFailure(call: ApiCall<Any?>, t: Throwable) {
        (target as CancellableContinuation<CallResponse<Any?>>).resumeWithException(t)
    }
}
