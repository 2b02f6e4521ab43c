/*
 * Bundles several unrelated callback contracts into one class, where the constructor value kind
 * picks which branch each multi-branch method runs: component factories through m, and Couchbase
 * Lite native handle calls through accept and apply. Kind never changes after construction, and
 * any unmatched kind takes the else branch. resolve, b, getInterpolation and encodeToString ignore
 * kind. The companion holds standalone static helpers.
 */
package app.bridge2

import android.content.Context
import androidx.camera.core.impl.SurfaceCombination
import androidx.camera.core.impl.SurfaceConfig
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import K3.d_2
import K3.t_2
import com.couchbase.lite.Conflict
import com.couchbase.lite.ConflictResolver
import com.couchbase.lite.Document
import com.couchbase.lite.MutableDocument
import com.couchbase.lite.internal.core.C4BlobReadStream
import com.couchbase.lite.internal.core.C4BlobWriteStream
import com.couchbase.lite.internal.core.C4Database
import com.couchbase.lite.internal.core.C4Document
import com.couchbase.lite.internal.core.C4RawDocument
import com.couchbase.lite.internal.utils.Fn
import com.couchbase.lite.internal.utils.PlatformUtils
import com.couchbase.lite.internal.utils.PlatformUtilsDelegate
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import T3.F_2
import L4.e_2
import java.nio.charset.Charset
import java.util.Collections
import java.util.HashMap

class TaggedCallbacks(val kind: Int) : d_2<Any?>, ConflictResolver, i2.g, Interpolator, Fn.ConsumerThrows<Any, Exception>, Fn.NullableFunctionThrows<Any, Any, Exception>, PlatformUtils.Base64Encoder, e_2.a_2 {
    /**
     * Every kind other than 0 and 2 first initializes the transport runtime with the Context taken
     * from token, then reads the runtime instance and returns a factory for the legacy CCT
     * destination.
     */
    override fun m(token: t_2): Any? {
        var result = when (kind) {
            0 -> com.google.firebase.concurrent.FirebaseExecutors.directExecutor()
            2 -> FirebaseSessionsRegistrar.b(token)
            else -> { com.google.android.datatransport.runtime.TransportRuntime.initialize(token.a(Context::class.java)); com.google.android.datatransport.runtime.TransportRuntime.getInstance().newFactory(com.google.android.datatransport.cct.CCTDestination.LEGACY_INSTANCE) }
        }
        return result
    }

    /**
     * Spaces and slashes become underscores, e.g. "a b/c" gives "a_b_c"; with no recorded
     * installer the empty initial value is returned.
     */
    override fun b(context: Context): String {
        var result = ""
        val installSourcePackageName: String? = context.getPackageManager().getInstallerPackageName(context.getPackageName())
        if (installSourcePackageName != null) {
            result = installSourcePackageName.replace(' ', '_').replace('/', '_')
        }
        return result
    }

    override fun getInterpolation(fraction: Float): Float {
        var result: Float = Transition.b(fraction)
        return result
    }

    // Takes the remote revision; tickets are flagged as new, and activities keep the local
    // submit tag when both revisions point to the same previous oplog entry.
    override fun resolve(conflict: Conflict): Document? {
        var mine: Document? = conflict.getLocalDocument()
        val theirs: Document? = conflict.getRemoteDocument()
        var result: Document? = theirs

        // A null local side, or a type other than ticket or activity, returns the remote revision
        // unchanged; a null remote side returns null in every case.
        if (mine != null) {
            mine = conflict.getLocalDocument()!!
            val mineMap = mine.toMap()
            if (mineMap["type"] == "ticket") {
                result = if (conflict.getRemoteDocument() != null) {
                    val remoteMap: MutableMap<String, Any?> = conflict.getRemoteDocument()!!.toMap()
                    remoteMap["is_new"] = true
                    // The edited remote map is wrapped in a new MutableDocument under the
                    // conflict's document ID.
                    MutableDocument(conflict.getDocumentId(), remoteMap)
                } else {
                    conflict.getRemoteDocument()
                }
            } else if (mineMap["type"] == "activity") {
                val remoteDoc = conflict.getRemoteDocument()
                if (remoteDoc != null) {
                    val remoteMap: MutableMap<String, Any?> = remoteDoc.toMap()

                    // Kotlin == is equals, so two missing keys also match and copy the local
                    // submit_tag; e.g. "k1" on both sides keeps the local tag, while "k1" against
                    // "k2" returns the remote revision as is.
                    if (mineMap["previous_oplog_key"] == remoteMap["previous_oplog_key"]) {
                        remoteMap["submit_tag"] = mineMap["submit_tag"]
                        result = MutableDocument(conflict.getDocumentId(), remoteMap)
                    } else run {
                        result = conflict.getRemoteDocument()
                    }
                } else run {
                    result = conflict.getRemoteDocument()
                }
            }
        }
        return result
    }

    override fun encodeToString(bytes: ByteArray?): String? {
        return PlatformUtilsDelegate.a(bytes)
    }

    /**
     * Kind 9 expects a C4Database and every other kind a Long handle; a token of the wrong type
     * throws ClassCastException before any call is made.
     */
    override fun accept(token: Any) {
        when (kind) {
            9 -> { (token as C4Database).deleteDb() }
            10 -> { C4BlobReadStream.i(token as Long) }
            11 -> { C4BlobWriteStream.a(token as Long) }
            else -> { C4RawDocument.a(token as Long) }
        }
    }

    /**
     * Kind 3 returns the UTF-8 bytes of the string U3.a_2.a.a builds from an F_2; kind 12 and
     * unmatched kinds pass a Long handle to C4Document.e or C4Document.i respectively.
     */
    override fun apply(input: Any): Any? {
        var result = when (kind) {
            12 -> C4Document.e(input as Long)
            3 -> { U3.a_2.a.a(input as F_2).toByteArray(Charset.forName("UTF-8")) }
            else -> { C4Document.i(input as Long) }
        }
        return result
    }
    companion object {
        @JvmStatic
        fun scaleAndOffset(value: Int, multiplier: Int, divisor: Int, offset: Int): Int {
            // Multiplies before dividing, so truncation applies once: 7, 3, 2, 1 gives 21 / 2 =
            // 10, plus 1 = 11; a divisor of 0 throws ArithmeticException.
            return (value * multiplier) / divisor + offset
        }

        // Adds a config to the current combination, stores the finished one and starts a new one.
        @JvmStatic
        fun addConfigCombination(configType: SurfaceConfig.ConfigType, configSize: SurfaceConfig.ConfigSize, combination: SurfaceCombination, combinations: ArrayList<SurfaceCombination>, surfaceCombination: SurfaceCombination): SurfaceCombination {
            // The config goes into combination while the list receives the separate
            // surfaceCombination argument; callers must carry on with the returned empty
            // combination.
            combination.addSurfaceConfig(
                SurfaceConfig.create(
                    configType,
                    configSize
                )
            )

            combinations.add(surfaceCombination)
            return SurfaceCombination()
        }

        @JvmStatic
        fun appendInt(number: Int, prefix: String): String {
            // appendInt(5, "n=") gives "n=5".
            var result = StringBuilder(prefix).append(number).toString()
            return result
        }

        @JvmStatic
        fun buildString(prefix: String, first: Int, separator: String, second: Int, suffix: String): StringBuilder {
            // Returns the builder so callers can keep appending; ("(", 1, ", ", 2, ")") builds
            // "(1, 2)".
            val result = StringBuilder(prefix).append(first).append(separator).append(second).append(suffix)
            return result
        }

        @JvmStatic
        fun unmodifiableCopy(source: HashMap<Any?, Any?>): MutableMap<Any?, Any?> {
            // The HashMap copy keeps later changes to source from showing through, and writes to
            // the result throw UnsupportedOperationException.
            return Collections.unmodifiableMap(HashMap(source))
        }
    }


}
