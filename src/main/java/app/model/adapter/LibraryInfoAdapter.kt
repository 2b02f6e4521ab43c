/*
 * Gathers several unrelated single-method interfaces in one class, along with static
 * string-joining helpers, one of which the JSON reader uses. The reader walks one object and
 * collects three required string fields. It then either builds a d_2 from them or throws, naming
 * each absent field through prefixBuilder. The variant field, fixed at construction, is read only
 * by create(); the other overrides ignore it and hold no state.
 */
package app.model.adapter

import io.reactivex.rxjava3.functions.Function
import T3.d_2
import U3.a_2
import android.net.Uri
import android.util.JsonReader
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import com.couchbase.lite.internal.core.C4Database
import com.couchbase.lite.internal.utils.Fn
import com.couchbase.lite.internal.utils.PlatformUtils
import com.couchbase.lite.internal.utils.PlatformUtilsDelegate
import com.cytatec.handoff.models.evretro.ActivityTypeModel
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import java.io.IOException
import java.util.Objects

// The variant picks which component create() builds.
class LibraryInfoAdapter(@JvmField val variant: Int): ComponentFactory<Any>, Function<Throwable, ActivityTypeModel>, a_2.a_3<Any>, Interpolator, Fn.ConsumerThrows<C4Database, Exception>, PlatformUtils.Base64Decoder {

    companion object {
        @JvmStatic
        fun concatWithInts(first: Int, second: Int, prefix: String, middle: String?): String {
            // Output order is prefix, first, middle, second: (3, 7, "id", "-") gives "id3-7"; a
            // null middle appears as the text "null".
            return StringBuilder(prefix).append(first).append(middle).append(second).toString()
        }

        @JvmStatic
        fun concatWithUri(prefix: String, uri: Uri?): String {
            // A null uri is appended as "null", otherwise its toString() text.
            return StringBuilder(prefix).append(uri).toString()
        }

        @JvmStatic
        fun concatPair(first: String?, second: String?): String {
            // Kotlin's nullable string plus turns a null side into "null": (null, "a") gives
            // "nulla".
            return first + second
        }

        // The names the form rows and the progress adapter give concatPair.
        @JvmStatic
        fun concat2(first: String?, second: String?): String = concatPair(first, second)

        @JvmStatic
        fun concatStrings(first: String?, second: String?): String = concatPair(first, second)

        @JvmStatic
        fun concatTriple(first: String?, second: String?, third: String?): String {
            return first + second + third
        }

        @JvmStatic
        fun appendLongAndText(builder: StringBuilder, value: Long, suffix: String?): String {
            // Mutates the caller's builder and returns its whole content: a builder holding "n="
            // with 5 and "s" yields "n=5s".
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun appendObjectAndText(builder: StringBuilder, value: Any?, suffix: String?): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        // Returns the prefix followed by the builder's content.
        @JvmStatic
        fun prefixBuilder(builder: StringBuilder, prefix: String): String {
            // The builder passed in is left unchanged; a fresh one holds the result.
            return StringBuilder(prefix).append(builder).toString()
        }
    }

    @Throws(IOException::class)
    override fun a(reader: JsonReader): Any {

                // Each stays null until its name is read, so null after the loop means the field
                // was absent.
                var arch: String? = null
                var libraryName: String? = null
                var buildId: String? = null
                reader.beginObject()
                while (reader.hasNext()) {
                    // Names are matched exactly; unknown names have their value skipped, and a
                    // repeated name keeps its last value.
                    when (reader.nextName()) {
                        "arch" -> arch =
                            Objects.requireNonNull(reader.nextString(), "Null arch")
                        "libraryName" -> libraryName =
                            Objects.requireNonNull(reader.nextString(), "Null libraryName")
                        "buildId" -> buildId =
                            Objects.requireNonNull(reader.nextString(), "Null buildId")
                        else -> reader.skipValue()
                    }
                }
                // Closing the object only once hasNext() is false leaves the reader positioned
                // past this object for the caller.
                reader.endObject()
                if (arch != null && libraryName != null && buildId != null) {
                    return d_2(
                        arch, libraryName,
                        buildId
                    )
                }
                // Each absent field adds a leading space, so a missing libraryName and buildId
                // yields "Missing required properties: libraryName buildId".
                val missing = StringBuilder()
                if (arch == null) {
                    missing.append(" arch")
                }
                if (libraryName == null) {
                    missing.append(" libraryName")
                }
                if (buildId == null) {
                    missing.append(" buildId")
                }
                throw IllegalStateException(prefixBuilder(missing, "Missing required properties:"))

    }

    override fun accept(t: C4Database) {
       // Closes whichever database it is handed.
       t.closeDb()
    }

    override fun apply(it: Throwable): ActivityTypeModel {
       // The throwable is discarded; every error maps to a freshly built default
       // ActivityTypeModel.
       return ActivityTypeModel()
    }

    override fun decodeString(encodedStr: String?): ByteArray? {
       return PlatformUtilsDelegate.b(encodedStr)
    }

    override fun getInterpolation(input: Float): Float {
        return Transition.a(input)
    }

    /**
     * Each call builds a new registrar and uses its first listed component's factory, so nothing
     * is cached here between calls.
     */
    override fun create(container: ComponentContainer): Any {
        // Variants 2, 4 and any value not listed fall through to the transport component.
        // R8's a/b on the served registrars are their first component's factory.
        return when (variant) {
            0 -> AbtRegistrar().components[0].factory.create(container)
            1 -> FirebaseInstallationsRegistrar().components[0].factory.create(container)
            3 -> ExecutorsRegistrar().components[0].factory.create(container)
            5 -> FirebaseSessionsRegistrar.a(container)
            else -> TransportRegistrar().components[0].factory.create(container)
        }
    }
}
