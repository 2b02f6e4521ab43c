/*
 * Groups several behaviours behind one object, with descriptor choosing what apply does to its
 * input and what toString returns. apply acts as an RxJava Function for a document read, an
 * activity query, the start-activity form lookup, the login pipeline and, by default, the project
 * sync. parse reads a session file through FileParser. The camera, menu and trim-path helpers cast
 * moduleInfo to the type each one needs. A cast that does not match moduleInfo or t fails, so each
 * descriptor must be paired with a matching moduleInfo.
 */
package app.callbacks

import android.graphics.Path
import android.view.View
import bindings.CameraViewBinding
import com.couchbase.lite.Database
import com.couchbase.lite.Parameters
import com.cytatec.handoff.models.UserResponse
import com.cytatec.handoff.models.evretro.ActivityTypeModel
import com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginViewModel
import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashViewModel
import com.cytatec.handoff.project.screens.start_activity.ProjectStartActivityViewModel
import com.cytatec.handoff2.screens.camera.CameraActivity
import app.inject.ErrorToFalseMapper
import app.inject.ErrorToZeroMapper
import app.inject.ResponseCombiner
import app.logging.FileParser
import app.logging.SessionInfo
import app.project.menu.MenuItem2
import app.query.HandoffRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.util.LinkedHashMap
import java.util.Objects
import java.util.Scanner

/**
 * moduleInfo is a var so the secondary constructor can set it after delegating. Its type depends
 * on use: an id list (4), a HandoffRepository (5), a view model (6, 8 and default), a
 * CameraActivity, a menu function or a Throwable (2).
 */
class HandoffTaskAdapter(
    @JvmField var moduleInfo: Any?,
    @JvmField val descriptor: Int
) : FileParser<Any>, Function<Any?, Any?> {

    /**
     * Only descriptor 7 gets a fresh empty list. Every other descriptor leaves moduleInfo null, so
     * a member that casts it fails until it is set.
     */
    constructor(descriptor: Int) : this(null, descriptor) {
        when (descriptor) {
            7 -> moduleInfo = ArrayList<Any?>()
            else -> {}
        }
    }

    override fun apply(t: Any?): Any? {
        when (descriptor) {
            4 -> {
                val database = t as Database
                val arrayList = ArrayList<String>()
                // Ids whose documents are absent are skipped. For example, ids [a, b] with only b
                // stored give a one-element list.
                for (str in moduleInfo as List<String>) {
                    // If defaultCollection is null, every id yields nothing.
                    val document = database.defaultCollection?.getDocument(str)
                    if (document != null) {
                        arrayList.add(document.toJSON()!!)
                    }
                }
                if (arrayList.isNotEmpty()) {
                    return arrayList
                }
                // An empty result, including one from an empty id list, is thrown as a
                // NullPointerException. An Rx stream mapping through this function therefore
                // errors instead of emitting an empty list.
                throw NullPointerException("Data not available")
            }

            5 -> {
                val database = t as Database
                // The FROM clause names database.name. A row is returned only when the document
                // matches all four bound parameters and has a unit_group_id other than the empty
                // literal.
                val q = database.createQuery(
                    "SELECT meta().id as docId, activity_db.id " +
                            "FROM `" + database.name + "` as activity_db " +
                            "WHERE activity_db.type = \$type AND " +
                            "activity_db.property_id = \$property_id AND " +
                            "activity_db.unit_group_id != \"\" AND " +
                            "ARRAY_CONTAINS(activity_db.agenda_users, \$agendaUser) AND " +
                            "activity_db.activity_status = \$activityStatus"
                )
                val q1 = Parameters().apply {
                    // The type is bound as the lowercase string "activity".
                    this.setString(
                        "type",
                        "ACTIVITY".lowercase()
                    )
                    // Property and user ids are read from the repository prefs on each apply, so
                    // every query uses the values current at call time.
                    this.setString(
                        "property_id",
                        (moduleInfo as HandoffRepository).handoffPref.getPropertyId()
                    )
                    this.setString(
                        "agendaUser",
                        (moduleInfo as HandoffRepository).handoffPref.getUserId()
                    )
                    setString("activityStatus", "Active")
                }
                q.parameters = q1
                // allResults loads every matching row into a list at once.
                return q.execute().allResults()
            }

            6 -> {
                val returnType = t as ActivityTypeModel
                val viewData = moduleInfo as ProjectStartActivityViewModel
                // The view model's activityType is set as a side effect before the form config is
                // fetched.
                viewData.activityType = returnType
                // The form id comes from the workflow node keyed "0". A missing workflow, node or
                // form config falls back to an empty id, which is then passed to getFormConfig.
                val formId =
                    returnType.workflow?.nodes?.get("0")?.formConfigData?.formId ?: ""
                return viewData.projectRepository.getFormConfig(formId)
            }

            8 -> {
                val userData = t as UserResponse
                val loginViewModel = moduleInfo as OnBoardingLoginViewModel
                val eventParams = LinkedHashMap<String, String>()
                // The whole response's toString is logged as the single event parameter.
                eventParams["user_response"] = userData.toString()
                loginViewModel.analytics.logEvent("LOGIN_SCREEN", "EVENT_LOGIN_API_CALL", eventParams)
                val observableOfUser = y6.i_2.just(userData)
                // A null firebaseToken throws here, before any further stream is built.
                val token = userData.firebaseToken!!
                val repository = loginViewModel.onBoardingRepository
                val subscribeTopicObservable =
                    repository.updateFirebaseToken(token)
                val callUnitsDownload = repository.observeLastSyncTime()
                // On error, the last-sync stream is handed to ErrorToZeroMapper instead of ending,
                // and the result is converted to an Observable so it can be zipped.
                val unitSubscribe = callUnitsDownload.onErrorResumeNext(ErrorToZeroMapper).toObservable()
                val customerId =
                    userData.user?.customerId
                val customerInfoResponseSingle =
                    repository.fetchCustomerInfo(customerId)

                // The customer-info Single likewise resumes through ErrorToFalseMapper before
                // being converted.
                val onError = customerInfoResponseSingle.onErrorResumeNext(ErrorToFalseMapper).toObservable()

                Objects.requireNonNull(subscribeTopicObservable, "source2 is null")
                val bufferSize = y6.f.bufferSize()
                // The order of sources fixes the indexes read in the zip: 0 is the user response,
                // 1 the token update, 2 the last sync time, 3 the customer info.
                val sources = arrayOf<y6.l<*>>(
                    observableOfUser,
                    subscribeTopicObservable.toObservable(),
                    unitSubscribe,
                    onError
                )
                io.reactivex.rxjava3.internal.functions.ObjectHelper.verifyPositive(bufferSize, "bufferSize")
                // The four results are combined by ResponseCombiner into (response, (token
                // updated, units downloaded, customer info)).
                return Observable.zipArray<Any, Any>({ results: Array<Any> ->
                    ResponseCombiner.apply(
                        results[0] as UserResponse,
                        results[1] as Boolean,
                        (results[2] as Number).toLong(),
                        results[3] as Boolean
                    )
                }, false, bufferSize, *sources)
            }

            else -> {
                (t as Boolean)
                // This branch handles every descriptor not listed above. t must be a Boolean or
                // the cast throws, and the splash view model's syncProject result is returned.
                val derivedViewModel = moduleInfo as OnBoardingSplashViewModel
                return derivedViewModel.projectRepository.syncProject()
            }
        }
    }

    /**
     * A missing or unreadable file yields an empty list rather than an exception, because
     * FileNotFoundException is an IOException and is caught here.
     */
    override fun parse(file: File): Any {
        var sessionInfo: List<SessionInfo>
        try {
            sessionInfo = readActivityFile(file)
        } catch (i: IOException) {
            sessionInfo = emptyList()
        }
        return sessionInfo
    }

    @Throws(FileNotFoundException::class)
    fun readActivityFile(file: File): ArrayList<SessionInfo> {
        // FileReader throws here, before the try, so nothing is left open when the file is
        // missing.
        val reader = BufferedReader(FileReader(file))

        val scanner = Scanner(reader)
        val result: ArrayList<SessionInfo> = ArrayList()

        return try {
            while (scanner.hasNextLine()) {
                // Bugfender's issue-file reader (library branch, no job reaches it): its line parser
                // (report.codec.PayloadCodec, a library copy left out of the build) is not rebuilt,
                // so every line is dropped.
                scanner.nextLine()
                val line: SessionInfo? = null
                if (line != null) {
                    result.add(line)
                }
            }
            result
        } finally {
            // Closing the Scanner also closes the BufferedReader and the FileReader under it.
            scanner.close()
        }
    }

    fun setCaptureVisible(visible: Boolean) {
        // GONE takes the capture button out of the layout, whereas setProgressVisible uses
        // INVISIBLE, which keeps the view's space.
        val binding = (moduleInfo as CameraActivity).binding as CameraViewBinding
        binding.captureButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setSwitchCameraEnabled(enabled: Boolean) {
        ((moduleInfo as CameraActivity).binding as CameraViewBinding).switchCameraButton.isEnabled = enabled
    }

    // Walks the trim paths from last to first and applies every visible one to the path
    fun applyTrimPaths(path: Path) {
        val contents = moduleInfo as ArrayList<*>
        for (i in contents.size - 1 downTo 0) {
            val trimPath = contents[i] as com.airbnb.lottie.animation.content.TrimPathContent?
            if (trimPath != null && !trimPath.isHidden) {
                // Start and end are scaled from percent and offset from degrees. For example,
                // start 25, end 75 and offset 90 become 0.25, 0.75 and 0.25. Null entries are
                // skipped.
                com.airbnb.lottie.utils.Utils.applyTrimPathIfNeeded(
                    path,
                    trimPath.start.value / 100.0f,
                    trimPath.end.value / 100.0f,
                    trimPath.offset.value / 360.0f
                )
            }
        }
    }

    /**
     * Capture, switch, flash and close are disabled together, and enableControls turns the same
     * four back on.
     */
    fun disableControls() {
        val activity = moduleInfo as CameraActivity
        (activity.binding as CameraViewBinding).captureButton.isEnabled = false
        (activity.binding as CameraViewBinding).switchCameraButton.isEnabled = false
        (activity.binding as CameraViewBinding).flashButton.isEnabled = false
        (activity.binding as CameraViewBinding).closeButton.isEnabled = false
    }

    /**
     * moduleInfo must be a (MenuItem2) -> Any? function; its result is discarded.
     */
    fun onMenuItemClick(menuItem: MenuItem2) {
        (moduleInfo as (MenuItem2) -> Any?).invoke(menuItem)
    }

    fun setProgressVisible(visible: Boolean) {
        val binding = (moduleInfo as CameraActivity).binding as CameraViewBinding
        binding.progressBar.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun enableControls() {
        val activity = moduleInfo as CameraActivity
        (activity.binding as CameraViewBinding).captureButton.isEnabled = true
        (activity.binding as CameraViewBinding).switchCameraButton.isEnabled = true
        (activity.binding as CameraViewBinding).flashButton.isEnabled = true
        (activity.binding as CameraViewBinding).closeButton.isEnabled = true
    }

    override fun toString(): String {
        when (descriptor) {
            // Descriptor 2 expects a Throwable in moduleInfo and returns its full printed stack
            // trace between Markdown code fences. Any other descriptor falls back to Any.toString.
            2 -> {
                val writer = StringWriter()
                val printWriter = PrintWriter(writer)
                (moduleInfo as Throwable).printStackTrace(printWriter)
                val trace = writer.toString()
                // Bugfender's crash formatting (library branch; only its CrashHandler, a library copy
                // left out of the build, builds descriptor 2): its byte truncation
                // (app.logging.MiscUtils, left out too) is not rebuilt.
                return "``` \n " + trace + " \n ```"
            }

            else -> return super.toString()
        }
    }

}
