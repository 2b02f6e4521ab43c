// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
// The Kotlin factory forms: a nullable configuration val and a newConfig extension on it. A
// non-null receiver supplies the values that the call leaves null.
package com.couchbase.lite

val DatabaseConfigurationFactory: DatabaseConfiguration? = null

fun DatabaseConfiguration?.newConfig(): DatabaseConfiguration = DatabaseConfiguration()

val ValueIndexConfigurationFactory: ValueIndexConfiguration? = null

fun ValueIndexConfiguration?.newConfig(vararg expressions: String): ValueIndexConfiguration {
    val chosen = if (expressions.isNotEmpty()) expressions.toList() else this?.getExpressions()
    requireNotNull(chosen) { "A ValueIndexConfiguration needs expressions" }
    return ValueIndexConfiguration(*chosen.toTypedArray())
}

val replicatorConfigurationFactory: ReplicatorConfiguration? = null

/** maxAttemptWaitTime and heartbeat are in seconds; pinnedServerCertificate is accepted and not checked. */
fun ReplicatorConfiguration?.newConfig(
    target: Endpoint? = null,
    collections: Map<out kotlin.collections.Collection<Collection>, CollectionConfiguration?>? = null,
    type: ReplicatorType? = null,
    continuous: Boolean? = null,
    authenticator: Authenticator? = null,
    headers: Map<String, String>? = null,
    pinnedServerCertificate: ByteArray? = null,
    maxAttempts: Int? = null,
    maxAttemptWaitTime: Int? = null,
    heartbeat: Int? = null,
): ReplicatorConfiguration {
    val flat: Map<Collection, CollectionConfiguration?>? = collections?.let { groups ->
        val out = LinkedHashMap<Collection, CollectionConfiguration?>()
        for ((group, config) in groups) for (c in group) out[c] = config
        out
    }
    return ReplicatorConfiguration(
        requireNotNull(target ?: this?.target) { "A ReplicatorConfiguration needs a target" },
        flat ?: this?.collections,
        type ?: this?.type,
        continuous ?: this?.continuous ?: false,
        authenticator ?: this?.authenticator,
        headers ?: this?.headers,
        pinnedServerCertificate ?: this?.pinnedServerCertificate,
        maxAttempts ?: this?.maxAttempts ?: 0,
        maxAttemptWaitTime ?: this?.maxAttemptWaitTime ?: 0,
        heartbeat ?: this?.heartbeat ?: 0,
    )
}

val collectionConfigurationFactory: CollectionConfiguration? = null

/** Pull and push filters are not supported by the stand-in: only null is accepted. */
fun CollectionConfiguration?.newConfig(
    channels: List<String>? = null,
    documentIDs: List<String>? = null,
    pullFilter: Nothing? = null,
    pushFilter: Nothing? = null,
    conflictResolver: ConflictResolver? = null,
): CollectionConfiguration = CollectionConfiguration(
    channels ?: this?.channels,
    documentIDs ?: this?.documentIDs,
    conflictResolver ?: this?.conflictResolver,
)
