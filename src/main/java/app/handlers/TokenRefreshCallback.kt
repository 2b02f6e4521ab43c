/*
 * One class serves several callback interfaces, and each method casts owner to the type it needs.
 * Its roles are a progress-screen photo click, a telemetry remote call, a sync Completable that
 * turns errors into completion, a latch countdown, token-refresh backoff, Gson instance creation
 * without constructors, and a task continuation. An instance works only for the interface that
 * matches what owner holds. The no-argument constructor leaves owner null, so any method that
 * casts it fails.
 */
package app.handlers

import app.callbacks3.PhotoClickCallback
import app.callbacks3.ProjectProgressFragment as ProgressFragment
import com.cytatec.handoff.project.screens.ProjectViewModel
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.common.internal.service.zai
import com.google.android.gms.common.internal.service.zap
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseNetworkException
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.operators.completable.CompletableResumeNext
import java.io.IOException
import java.util.LinkedHashMap
import java.util.concurrent.CountDownLatch

class TokenRefreshCallback : Function<Any?, Any?>, PhotoClickCallback, OnCompleteListener<Any?>,
    OnFailureListener, Continuation<Any?, Any?>, RemoteCall<zap, TaskCompletionSource<Void>>, ObjectConstructor<Any?> {

    var owner: Any? = null

    constructor(owner: Any?) {
        this.owner = owner
    }

    constructor()

    override fun onPhotoClick(str: String) {
        val owner = owner as ProgressFragment
        // Blank or whitespace-only strings do nothing: no analytics event and no navigation.
        if (str.trim().isNotEmpty()) {
            try {
                val progressViewModel = owner.progressViewModel
                val hashMap = LinkedHashMap<String, String>()
                hashMap["progress_image"] = str
                progressViewModel.analytics.logEventWithParams("PROGRESS_SCREEN", "EVENT_CLICK_VIEW_IMAGE", hashMap)
                val it = owner.externalNavigationProvider
                val requireContext = owner.requireContext()
                it.openWithFlag(requireContext, str, false)
            } catch (e: IOException) {
                owner.progressViewModel.logError(e)
                e.toString()
            }
        }
    }

    override fun accept(t1: zap, t2: TaskCompletionSource<Void>) {
        val service = t1.service as zai
        // Writes the TelemetryData into a parcel that goes to the service with code 1 (the
        // service's zae does the parcel steps, whose members are not public); the task then
        // completes with null.
        service.zae(owner as TelemetryData)
        t2.setResult(null)
    }

    override fun apply(t: Any?): Any? {
        val viewModel = owner as ProjectViewModel
        val resumeSync = viewModel.projectRepository.requestSyncJob()
        val final = ScopeCloser()
        val final_1 = Functions.justFunction<Any, ScopeCloser>(final)

        // The parameter is ignored. If requestSyncJob errors, CompletableResumeNext asks the
        // justFunction mapper for a fallback, which is the same ScopeCloser for every error.
        // ScopeCloser completes at once, so subscribers see completion instead of the error.
        val syncResult = CompletableResumeNext(resumeSync, final_1)

        return syncResult
    }

    override fun onComplete(task: Task<Any?>) {
        (owner as CountDownLatch).countDown()
    }

    override fun onFailure(exception: Exception) {
        // Other exception types are ignored and schedule nothing.
        if (exception is FirebaseNetworkException) {
            val logger = J3.j_2.f
            logger.c("Failure to refresh token; scheduling refresh after failure")
            val f = (owner as H2.p_2).c as J3.j_2
            val seconds = f.b.toInt()

            // doubles the delay up to 960 seconds, else starts again at 30
            f.b = when (seconds) {
                // For example, 30 becomes 60 and 480 becomes 960; 960 stays 960, and any value
                // outside the list, such as 45 or 0, resets to 30.
                30, 60, 120, 240, 480 -> 2L * f.b
                960 -> 960L
                else -> 30L
            }

            // The next refresh time is now plus the delay in milliseconds, and e is posted through
            // d.postDelayed with the same delay, 60000 ms when b is 60.
            f.a = f.b * 1000L + System.currentTimeMillis()
            logger.c("Scheduling refresh for " + f.a)
            f.d.postDelayed(f.e, f.b * 1000L)
        }
    }

    override fun construct(): Any? {
        val type1 = owner as Class<*>
        try {
            // UnsafeAllocator builds the object without running any constructor, so fields keep
            // JVM defaults and initializers are skipped; any failure becomes a RuntimeException
            // naming the type.
            return UnsafeAllocator.INSTANCE.newInstance(type1)
        } catch (e: Exception) {
            throw RuntimeException(
                "Unable to create instance of " + type1 + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                e
            )
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val boolean = task.isSuccessful
        val recaptcha = owner as J3.v_2
        // On success, the String result goes to b. On failure, checkNotNull throws
        // NullPointerException if the task holds no exception; otherwise b receives "NO_RECAPTCHA"
        // in place of a result.
        when (boolean) {
            true ->
                {
                    val result = task.result as String
                    return recaptcha.b(result)
                }
            else -> {
                val exception = Preconditions.checkNotNull(task.exception)
                exception.message
                return recaptcha.b("NO_RECAPTCHA")
            }
        }
    }
}
