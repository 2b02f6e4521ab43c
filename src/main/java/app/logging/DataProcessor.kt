/*
 * Packs several unrelated jobs into one class whose behaviour depends on which constructor built
 * it and on the kind code. Every method reads the untyped owner and payload fields and casts them
 * to what it needs. These are a sync point and query spec for tree lookups and merges, a context
 * and URL string for cache files, a measurement service and a zzde callback for event forwarding,
 * or repositories and lists for apply. Calling a method on an instance built for another role
 * fails with a cast exception, so callers must pair the right constructor with the method they
 * use. apply switches on kind between a database query, a package-name comparison and decoding
 * property JSON.
 */
package app.logging

import B4.Deferred
import io.reactivex.rxjava3.functions.Function
import android.content.Context
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import app.query.HandoffRepository
import app.repository.OnBoardingRepositoryImpl
import app.repository.ProjectRepositoryImpl
import app.repository.PropertyTypeTokenAlt
import app.rx.ResponseUtils
import com.couchbase.lite.Database
import com.couchbase.lite.Parameters
import com.cytatec.handoff.models.cb.Property
import com.google.android.gms.internal.measurement.zzde
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import app.crypto.util.EventInterceptor
import app.crypto.util.MeasurementContainer
import app.crypto.util.MeasurementServiceHolder
import g4.QuerySpec
import g4.SyncPoint
import j4.CharArrays
import j4.TreeStructure
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import l4.ViewCache
import o4.Children
import o4.Entry
import o4.Nodes
import o4.Path
import com.airbnb.lottie.network.FileExtension

class DataProcessor : Function<Any?, Any?>, EventInterceptor {
    /**
     * Selects the apply branch: 1 and 6 have their own branches and every other value decodes
     * property JSON. The fixed-role constructors set 0, 2, 3 or 8.
     */
    @JvmField
    val kind: Int
    @JvmField
    val owner: Any?
    @JvmField
    var payload: Any?

    constructor(kind: Int, args1: Any?, args2: Any?) {
        this.kind = kind
        this.owner = args1
        this.payload = args2
    }

    /**
     * Unlike the three-argument constructor, this one stores its second argument in payload and
     * its third in owner, and ignores the Boolean. Swapping them at a call site changes which
     * later casts succeed.
     */
    constructor(kind: Int, storageDelegate: Any?, operation: Any?, args: Boolean) {
        this.kind = kind
        this.payload = storageDelegate
        this.owner = operation
    }

    /**
     * Fixes kind 3 and keeps the holder as owner, with no payload.
     */
    constructor(context: MeasurementServiceHolder) {
        this.kind = 3
        this.owner = context
        this.payload = null
    }

    /**
     * Stores the package name as owner. The payload is the first 10 characters of the Base58 form
     * of a SHA-256 digest of a fixed string, so it does not depend on packageName. If SHA-256 is
     * unavailable, the payload is an empty string.
     */
    constructor(packageName: String?) {
        this.kind = 0
        this.owner = packageName
        var hash: String
        try {
            hash = Base58.encode(
                MessageDigest.getInstance("SHA-256")
                    .digest("qxKOzDJoW9P945ydz9N9e52IUkmel11Y".toByteArray(CharsetConstants.UTF8))
            ).substring(0, 10)
        } catch (e: NoSuchAlgorithmException) {
            Log.getStackTraceString(e)
            hash = ""
        }
        this.payload = hash
    }

    /**
     * Keeps the application context rather than the passed one, with rApp as payload;
     * writeTempCacheFile relies on this pairing of a Context owner and a String payload.
     */
    constructor(context: Context, rApp: String?) {
        this.kind = 8
        this.owner = context.applicationContext
        this.payload = rApp
    }

    /**
     * The owner map is wrapped with Collections.synchronizedMap, so each single call on it is
     * synchronized.
     */
    constructor(context: Deferred) {
        this.kind = 2
        this.owner = Collections.synchronizedMap(HashMap<Any?, Any?>())
        this.payload = context
    }

    /**
     * Places path under the payload spec. A value stored in the sync point's tree is returned
     * directly. Otherwise, if the cache is complete for path, the cached node there is combined
     * through withValue with the tree's subtree. Otherwise it returns null, since neither source
     * can supply the node.
     */
    fun node(path: Path, cache: ViewCache): Children? {
        val CB = this.owner as SyncPoint
        val relative = (this.payload as QuerySpec).child(path)
        val maybeChild = CB.tree.valueAt(relative)
        if (maybeChild != null) {
            return maybeChild
        } else {
            if (cache.isCompleteFor(path)) {
                val completeNode = cache.source.node.getNodeAt(path)
                return CB.tree.subtree(relative).withValue(completeNode)
            }
        }
        return null
    }

    override fun apply(obj: Any?): Any? {
        return when (this.kind) {
            1 -> {
                val nullableDatabase = obj as Database

                // The keyspace is the database name in backticks, while type, property_id and
                // activityId are bound parameters, so the activity id is never spliced into the
                // query text.
                val query = nullableDatabase.createQuery(
                    "SELECT * FROM `${nullableDatabase.name}` as activity_db WHERE activity_db.type = \$type AND activity_db.property_id = \$property_id AND ARRAY_CONTAINS(activity_db.open_activities, \$activityId)"
                )

                val parameters = Parameters()
                // Lowercasing with Locale.ROOT gives "activity" under every device locale.
                parameters.setString("type", "ACTIVITY".lowercase(Locale.ROOT))
                val handoffRepository = this.owner as HandoffRepository
                parameters.setString("property_id", handoffRepository.handoffPref.getPropertyId())
                parameters.setString("activityId", this.payload as String?)

                query.parameters = parameters

                // Runs the query at once and returns every result row as a list.
                query.execute().allResults()
            }
            6 -> {
                val nullableString2 = obj as String

                // Returns true when obj differs, ignoring case, from payload. If payload is null,
                // the comparison uses the package name stored in the onboarding repository's
                // preferences instead.
                val nullablePackageName = payload as String?
                val packageName = nullablePackageName ?: (owner as OnBoardingRepositoryImpl).handoffPref.getPackageName()
                !nullableString2.equals(packageName, true)
            }
            else -> {
                // Expects a list of JSON strings. owner must be a list of Property indexed by
                // position in this list, skipped entries included, so it needs an entry at every
                // index that survives the skips.
                val nullableIterable = obj as List<*>

                val result = ArrayList<Property>(nullableIterable.size)

                // Each JSON entry is matched with the property at the same index in the owner list
                nullableIterable.forEachIndexed { index, item ->
                    val data = item as String?
                    val property: Property? = ResponseUtils.createGson().fromJson<Property>(data, PropertyTypeTokenAlt().type)

                    // Skip entries that failed to decode or have no name
                    if (property == null) return@forEachIndexed
                    val propertyName = property.propertyName
                    if (propertyName == null || propertyName.isEmpty()) return@forEachIndexed

                    val repository = payload as ProjectRepositoryImpl
                    // isSelected is true only for the property whose id matches the stored
                    // property id; isSynced is true when the id appears in the stored local
                    // changes.
                    property.isSelected = property.id == repository.handoffPref.getPropertyId()
                    property.isSynced = repository.handoffPref.getLocalChanges().contains(property.id)

                    val propertyMapList = owner as List<*>
                    // The remaining fields come from the owner-list entry and overwrite whatever
                    // the JSON held for them.
                    property.isQcl = (propertyMapList[index] as Property).isQcl
                    property.propertyId = (propertyMapList[index] as Property).propertyId
                    property.isAllowedNotCreate = (propertyMapList[index] as Property).isAllowedNotCreate
                    property.blockList = (propertyMapList[index] as Property).blockList
                    property.projectId = (propertyMapList[index] as Property).customerId
                    property.projectName = (propertyMapList[index] as Property).customerId
                    property.allowedBlockList = (propertyMapList[index] as Property).allowedBlockList
                    result.add(property)
                }

                result
            }
        }
    }

    /**
     * Builds the Children for the payload spec from the sync point's tree and the overwrite. With
     * a stored value, its entries are copied and the overwrite is ignored; an empty stored value
     * gives Nodes.EMPTY.
     */
    fun mergeNodes(overwrite: Children): Children {
        val self = owner as SyncPoint
        var both: Children = Nodes.EMPTY

        // An existing value at this path wins; otherwise the overwrite is combined with the pending subtree
        val childTree = self.tree.valueAt(payload as QuerySpec)
        if (childTree != null) {
            if (!childTree.isEmpty()) {
                for (pair in childTree) {
                    both = both.put(pair.key, pair.value)
                }
            }
        } else {
            val changedSubTree = self.tree.subtree(payload as QuerySpec)

            // Each overwrite entry is stored under its key, combined through withValue with the
            // pending subtree at that key.
            for (deltaEntry in overwrite) {
                val entryTree = changedSubTree.subtree(QuerySpec(deltaEntry.key)).withValue(deltaEntry.value)
                both = both.put(deltaEntry.key, entryTree)
            }

            val children = ArrayList<Entry>()
            val childStructure = changedSubTree.structure

            // A value at the subtree root supplies all its children. Only without one are the
            // direct children that hold their own values used, and deeper descendants are not
            // visited.
            val rootValue = childStructure.value
            if (rootValue != null) {
                for (child in rootValue as Children) {
                    children.add(Entry(child.key, child.value))
                }
            } else {
                for (child in childStructure.children) {
                    val mapEntry = child as Map.Entry<*, *>
                    val childDescendants = mapEntry.value as TreeStructure
                    if (childDescendants.value != null) {
                        children.add(Entry(mapEntry.key as Path, childDescendants.value as Children))
                    }
                }
            }

            // These puts come after the overwrite entries, so the order of puts decides which
            // value a shared key ends with.
            children.forEach { entry ->
                both = both.put(entry.key, entry.value)
            }
        }

        return both
    }

    /**
     * Resolves the node for relative1 beneath the payload spec, using sourceNode; the node
     * argument is not read.
     */
    fun resolveDelta(relative1: QuerySpec, node: Children?, sourceNode: Children): Children? {
        val self = this.owner as SyncPoint
        val chars = CharArrays.CHARS

        val relative2 = (payload as QuerySpec).relative(relative1)

        val caching: Children?
        // A value already stored at this path leaves nothing to resolve
        if (self.tree.valueAt(relative2) != null) {
            caching = null
        } else {
            val changedSubTree = self.tree.subtree(relative2)
            // With no pending structure below, the source child is returned as is; otherwise it is
            // combined with the pending subtree through withValue.
            caching = if (changedSubTree.structure.isEmpty()) {
                sourceNode.childAt(relative1)
            } else {
                changedSubTree.withValue(sourceNode.childAt(relative1))
            }
        }
        return caching
    }

    /**
     * Forwards the event to the zzde held in payload. A RemoteException is reported as a warning
     * through the logger of the owner service's a field, and dropped when that field is null.
     */
    fun interceptEvent(origin: String?, name: String?, params: Bundle?, timestamp: Long) {
        try {
            (payload as zzde).zzf(origin, name, params, timestamp)
        } catch (e: RemoteException) {
            val container = (owner as AppMeasurementDynamiteService).a
            if (container != null) {
                val logger = container.logger
                MeasurementContainer.checkInitialized(logger)
                logger.warning.log(e, "Event interceptor threw exception")
            }
        }
    }

    /**
     * Same tree lookup as the first step of node, but the path is placed through relative()
     * instead of child().
     */
    fun valueAt(path: QuerySpec): Children? {
        val relative = (payload as QuerySpec).relative(path)
        return (owner as SyncPoint).tree.valueAt(relative)
    }

    /**
     * Copies stream in 1024-byte chunks, until read returns -1, into a cache-directory file named
     * from the payload URL with the temporary extension. Both streams are closed in finally
     * blocks, output before input, even when copying throws; the file is returned only when the
     * copy completes.
     */
    @Throws(IOException::class)
    fun writeTempCacheFile(stream: InputStream, extension: FileExtension): File {
        val fileName = cacheFileName(payload as String, extension, true)
        val file = File((owner as Context).cacheDir, fileName)
        try {
            val output: OutputStream = FileOutputStream(file)
            try {
                val buffer = ByteArray(1024)
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            stream.close()
        }
        return file
    }

    companion object {
        @JvmStatic
        fun cacheFileName(url: String, extension: FileExtension, isTemp: Boolean): String {
            return StringBuilder("lottie_cache_").append(url.replace(Regex("\\W+"), ""))
                .append(if (isTemp) extension.tempExtension() else extension.extension).toString()
        }
    }
}
