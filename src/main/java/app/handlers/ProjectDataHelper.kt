package app.handlers

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import app.callbacks.LogLineParser
import app.logging.BrowserLaunchListener
import app.logging.ConfigCallback
import app.logging.ConfigFlags
import app.logging.DataProcessor
import app.logging.DiskQueue
import app.logging.FileLogStorage
import app.logging.FileParser
import app.logging.LogEntry
import app.logging.QueueProvider
import app.repository.EntityType
import app.repository.OnBoardingRepositoryImpl
import app.repository.ProjectMapper
import app.repository.ProjectRepositoryImpl
import app.attachments.SnagDetailFragment
import app.rx.ResponseUtils
import com.cytatec.handoff.models.cb.Module
import com.cytatec.handoff.models.cb.Project
import com.cytatec.handoff.models.cb.Property
import com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginViewModel
import com.cytatec.handoff.project.screens.ProjectViewModel
import com.cytatec.network.utils.Optional
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import com.google.gson.reflect.TypeToken
import app.crypto.util.I1_2
import app.crypto.util.Y2_2
import app.crypto.util.d1_2
import app.crypto.util.j_2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.util.ArrayList
import java.util.EnumMap
import java.util.EnumSet
import java.util.Scanner

/**
 * General-purpose helper with multiple responsibilities; the behaviour of [apply] depends on `kind`.
 *
 * - kind=0: logs the new custom token event and hands the token to the repository
 * - kind=5: extracts the value stored under the key held in `target` from an Optional map
 * - kind=9: (EnumMap) builds a string representation from the consent status map
 * - kind=12: emits the Optional's value, or looks up the step name setting when it is empty
 * - kind=13: builds the project list with its properties and modules
 */
class ProjectDataHelper(var target: Any?, val kind: Int)
    : Function<Any?, Any?>, FileParser<Any?>, QueueProvider, ConfigCallback, Continuation<Any?, Any?>, ObjectConstructor<Any?>, Y2_2 {

    /**
     * This leaves target null, so any kind that casts target fails with this constructor.
     */
    constructor(kind: Int) : this(null, kind)

    /**
     * Starts kind 9 with an empty map keyed by d1_2.
     */
    constructor() : this(EnumMap<d1_2, j_2>(d1_2::class.java), 9)

    // kind=9: EnumMap consent status → string representation
    constructor(map: EnumMap<d1_2, j_2>) : this(EnumMap<d1_2, j_2>(d1_2::class.java).apply { putAll(map) }, 9)

    /** Primary dispatch — varies by kind */
    override fun apply(value: Any?): Any? {
        // Each kind casts value and target to its own types, and a mismatch throws
        // ClassCastException.
        return when (kind) {
            0 -> {
                // Logs the custom token event, then hands the token to the repository
                val token = value as String
                val viewModel = target as ProjectViewModel
                viewModel.analytics.logEventWithParams("PROJECT", "FIREBASE_NEW_AUTH_CUSTOM_TOKEN", mutableMapOf<String, Any>())
                // The repository result is the return value, so the flatMap in ReLoginConsumer
                // emits whatever it produces.
                viewModel.onBoardingRepository.observeUserFlag(token)
            }
            5 -> {
                // A missing key, or no config saved yet, gives an Optional wrapping null rather than an error.
                Optional(((value as Optional<*>).value as Map<*, *>?)?.get(target as String))
            }
            // Emit the present value, otherwise look up the step name setting
            12 -> {
                val payload = value as Optional<*>
                // Both branches return an Observable, so a caller can flatMap either one.
                if (payload.hasValue()) Observable.just(payload.value)
                else (target as OnBoardingRepositoryImpl).fetchRemoteConfigValue("step_name_disable_customers")
            }
            // Builds the project list with properties and modules
            13 -> {
                val responseMap = value as Map<*, *>
                val impl = (target as ProjectRepositoryImpl)
                // An empty response map loads the stored projects instead of returning an empty
                // list.
                if (responseMap.isNotEmpty()) {
                    // Deserialize every entry and fill in its details from the cached copy
                    val result = mutableListOf<Project>()
                    // Each item is serialized back to JSON and parsed again, turning the untyped
                    // map into a Project.
                    responseMap.values.forEach { projectList ->
                        (projectList as List<*>).forEach { item ->
                            val p = ResponseUtils.createGson().fromJson<Project>(
                                ResponseUtils.createGson().toJson(item),
                                object : TypeToken<Project>() {}.type
                            ) as Project?
                            if (p != null) {
                                // If there is no readable cached copy, the server values stay as
                                // they are and the project is still kept.
                                val data = impl.database.buildQuery(impl.buildCacheKey(p.id, EntityType.PROJECT))
                                val tmp = ResponseUtils.createGson().fromJson<Project>(data, object : TypeToken<Project>() {}.type) as Project?
                                tmp?.let {
                                    // title takes the cached name, so after the copy title and
                                    // name are equal.
                                    p.title = it.name
                                    p.name = it.name
                                    p.permissions = it.permissions
                                    p.type = it.type
                                    p.customerId = it.customerId
                                    p.location = it.location
                                    p.status = it.status
                                    p.description = it.description
                                }
                                result.add(p)
                            }
                        }
                    }
                    for (project in result) {
                        // Resolve property list for this project
                        if (project.propertyList != null) {
                            // A property with no cached copy, or with a null or empty name, is
                            // dropped.
                            val props = mutableListOf<Property>()
                            project.propertyList?.forEach { prop ->
                                val propData = impl.database.buildQuery(impl.buildCacheKey(prop.propertyId, EntityType.PROPERTY))
                                val tmp = ResponseUtils.createGson().fromJson<Property>(propData, object : TypeToken<Property>() {}.type) as Property?
                                tmp?.takeIf { (it.propertyName != null) && (it.propertyName!!.length > 0) }?.apply {
                                    // A property is selected when its id equals the stored user
                                    // email. One selected property marks the whole project
                                    // selected.
                                    isSelected = id == impl.pref.userEmail
                                    isSynced = impl.pref.favoriteIds.contains(id)
                                    isQcl = prop.isQcl
                                    propertyId = prop.propertyId
                                    isAllowedNotCreate = prop.isAllowedNotCreate
                                    blockList = prop.blockList
                                    projectId = project.id
                                    // A null title becomes the text "null".
                                    projectName = project.title.toString()
                                    if (isSelected) project.isSelected = true
                                    props.add(this)
                                }
                            }
                            project.propertyList = props
                        }

                        // Resolve module list for this project (two possible shapes: moduleList or modules)
                        if (project.moduleList != null) {
                            val modules = mutableListOf<Module>()
                            project.moduleList?.forEach { mod ->
                                val module = Module(
                                    mod.moduleId, mod.moduleName, project.id,
                                    "${project.title}", "${mod.moduleId + "_" + project.id}",
                                    mod.moduleId == impl.pref.userRole &&
                                            project.id == impl.pref.accountName,
                                    impl.pref.favoriteIds.contains(mod.moduleId + "_" + project.id)
                                )
                                // Selection is applied before the dpr filter, so a dpr module that
                                // gets dropped can still mark the project selected.
                                if (module.isSelected) project.isSelected = true
                                // "dpr" modules are only kept when the flag allows them
                                if (!module.moduleId.equals("dpr", ignoreCase = true) || impl.abTesting.isDprEnabled) modules.add(
                                    module
                                )
                                project.moduleList = modules
                            }
                        } else if (project.modules != null) {
                            // This shape carries only ids, so each id serves as both module id and
                            // name.
                            val modules = mutableListOf<Module>()
                            project.modules?.forEach { modId ->
                                val module = Module(
                                    modId, modId, project.id, "${project.title}",
                                    "${modId + "_" + project.id}",
                                    modId == impl.pref.userRole && project.id == impl.pref.accountName,
                                    impl.pref.favoriteIds.contains(modId + "_" + project.id)
                                )
                                if (module.isSelected) project.isSelected = true
                                if (!module.moduleId.equals("dpr", ignoreCase = true) || impl.abTesting.isDprEnabled) modules.add(
                                    module
                                )
                            }
                            project.moduleList = modules
                        }
                    }
                    // Only return projects that have non-empty property or module lists
                    val filtered = mutableListOf<Any?>()
                    result.forEach {
                        // A project whose property and module lists are both null or empty is left
                        // out.
                        if (it.propertyList?.isEmpty() == false || it.moduleList?.isEmpty() == false) filtered.add(it)
                    }
                    // Wrapped in a Single so that both branches return a reactive source.
                    Single.just(filtered)
                } else {
                    // Empty map: load the stored projects instead
                    val objects = ArrayList<Any?>()
                    // The stored rows pass through three mappers in order, and the first two share
                    // the objects list.
                    impl.database.getProjects()
                        .map(BrowserLaunchListener(3, objects, impl))
                        .map(DataProcessor(7, impl, objects, false))
                        .map(ProjectMapper(impl, 0))
                }
            }
            else -> {
                val loggedIn = value as Boolean
                // The earlier user's replication stops and the local database is deleted.
                return (target as OnBoardingLoginViewModel).projectRepository.requestSyncJob()
            }
        }
    }

    /**
     * An exception of type com.bugfender.sdk.g shuts down all three executors. Any other error
     * only sets the default session, and only when none is set.
     */
    override fun onError(p0: Throwable?) {
        // Bugfender's config-load error hook (library branch, no job reaches it): its LogManager
        // (app/logging, a library copy left out of the build) is not rebuilt, so nothing is done.
    }

    /**
     * Always returns target rebuilt. On success its fragment is "fac=" plus b() of the result; on
     * failure the URI comes back unchanged.
     */
    override fun then(p0: Task<Any?>): Any? {
        val uri = (target as Uri).buildUpon()
        if (p0.isSuccessful) {
            val tokenResult = p0.result as G3.a_2
            tokenResult.a()?.toString()
            uri.fragment("fac=${tokenResult.b()}")
        } else {
            p0.exception!!.message
        }
        return uri.build()
    }

    override fun getQueue(): DiskQueue {
        return (target as FileLogStorage).queue
    }

    override fun b(p0: String?, p1: String?, p2: Bundle?) {
        // Only a null or empty first argument is accepted. The event is stamped with the current
        // wall-clock time.
        if (!TextUtils.isEmpty(p0)) throw IllegalStateException("Unexpected call on client side")
        val con = target as I1_2
        con.x("auto", "_err", p2, true, true, System.currentTimeMillis())
    }

    fun putStatus(p0: d1_2, p1: j_2) {
        (target as EnumMap<d1_2, j_2>).put(p0, p1)
    }

    @Throws(JsonIOException::class)
    override fun construct(): Any? {
        // The type must be parameterized with a concrete class as its first argument, such as
        // EnumSet<Foo>. A raw type or a type variable throws JsonIOException.
        if (target !is ParameterizedType) {
            throw JsonIOException("Invalid EnumSet type: " + target.toString())
        } else {
            val type = target as ParameterizedType
            val arr = type.actualTypeArguments
            return if (arr[0] !is Class<*>) {
                throw JsonIOException("Invalid EnumSet type: " + target.toString())
            } else {
                val clz = arr[0] as Class<*>
                // Returns an empty set of that enum type.
                EnumSet.noneOf(clz as Class<Nothing>)
            }
        }
    }

    override fun parse(p0: File?): Any? {
        return try {
            // Only IOException becomes an empty list; a null file throws NullPointerException,
            // which is not caught.
            readEntries(p0!!)
        } catch (ex: IOException) {
            emptyList<LogEntry>()
        }
    }

    @Throws(IOException::class)
    fun readEntries(f: File): ArrayList<LogEntry> {
        // Closing the scanner in finally also closes this reader and its file.
        val bufferedReader = BufferedReader(FileReader(f))
        val scanner = Scanner(bufferedReader)
        val list = ArrayList<LogEntry>()
        try {
            while (scanner.hasNextLine()) {
                val line = scanner.nextLine()
                val entry: LogEntry? = (target as LogLineParser).parse(line)
                // Lines the parser turns into null are skipped.
                if (entry != null) list.add(entry)
            }
        } finally {
            scanner.close()
        }
        return list
    }

    fun setStatusFromCode(key: d1_2?, code: Int) {
        // Any code not listed maps to UNSET, and both 0 and -20 map to API.
        val status: j_2 = when (code) {
            0 -> j_2.API
            30 -> j_2.INITIALIZATION
            -10 -> j_2.MANIFEST
            -20 -> j_2.API
            -30 -> j_2.TCF
            else -> j_2.UNSET
        }
        (target as EnumMap<d1_2?, j_2>).put(key, status)
    }

    override fun toString(): String {
        return when (kind) {
            9 -> {
                // The result is "1" followed by one encoded entry per d1_2 value in declaration
                // order. A missing key counts as UNSET, so the length depends only on the number
                // of d1_2 values.
                val sb = StringBuilder("1")
                d1_2.values().forEach { type ->
                    sb.append(j_2.zza((target as EnumMap<d1_2, j_2>)[type] ?: j_2.UNSET))
                }
                sb.toString()
            }
            else -> super.toString()
        }
    }

    override fun onConfig(p0: Any?) {
        // Bugfender's config hook (library branch, no job reaches it): its LogManager (app/logging,
        // a library copy left out of the build) is not rebuilt, so the flags are not stored.
        p0 as ConfigFlags
    }

    fun openAttachment(path: String) {
        val fragment = target as SnagDetailFragment
        val eSnagDetail = fragment.viewModel
        // The click is logged with the path before the attachment is opened.
        eSnagDetail.analytics.logEventWithParams("SNAG_DETAIL_SCREEN", "CLICK_ATTACHMENT", mapOf("Image" to path))
        fragment.projectExternalNavigationProvider.openWithFlag(
            fragment.requireContext(),
            path,
            false
        )
    }
}
