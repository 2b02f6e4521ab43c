/*
 * Wraps a ReplicatorConfiguration for replication run by the work manager; the private constructor
 * leaves the two companion from factories as the only way to build one. from(target) starts a new
 * configuration for an endpoint. from(rConfig) builds a fresh configuration with the same target
 * and collection configs, then copies only the settings it carries over and logs the ones it
 * drops.
 */
package com.couchbase.lite

import com.couchbase.lite.internal.AbstractWorkManagerReplicatorConfiguration
import com.couchbase.lite.internal.getCollectionConfigs
import com.couchbase.lite.internal.support.Log

class WorkManagerReplicatorConfiguration private constructor(replicatorConfiguration: ReplicatorConfiguration) :
    AbstractWorkManagerReplicatorConfiguration(replicatorConfiguration) {
    /**
     * Has no backing field: each get and set goes straight to replConfig.
     */
    var acceptOnlySelfSignedServerCertificate: Boolean
        get() = replConfig.isAcceptOnlySelfSignedServerCertificate
        set(b) {
            replConfig.isAcceptOnlySelfSignedServerCertificate = b
        }

    companion object {
        fun from(target: Endpoint): WorkManagerReplicatorConfiguration {
            return WorkManagerReplicatorConfiguration(
                ReplicatorConfiguration(target)
            )
        }

        // Settings that the work manager controls itself are only logged, not copied
        fun from(rConfig: ReplicatorConfiguration): WorkManagerReplicatorConfiguration {
            // rConfig is only read and never handed to the wrapper, so the caller's object is not
            // modified here.
            val wmrConfig = WorkManagerReplicatorConfiguration(
                ReplicatorConfiguration(
                    rConfig.target,
                    rConfig.getCollectionConfigs()
                )
            )

            // These five settings, plus the self-signed flag below, are the only ones carried over
            // from rConfig.
            wmrConfig.type = rConfig.type
            wmrConfig.authenticator = rConfig.authenticator
            wmrConfig.headers = rConfig.headers
            wmrConfig.pinnedServerCertificate = rConfig.pinnedServerX509Certificate
            wmrConfig.enableAutoPurge = rConfig.isAutoPurgeEnabled

            // Assigning through the property writes into the wrapped replConfig.
            wmrConfig.acceptOnlySelfSignedServerCertificate = rConfig.isAcceptOnlySelfSignedServerCertificate

            // continuous is logged only when true; a false value passes silently.
            if (rConfig.isContinuous) {
                Log.d(
                    LogDomain.REPLICATOR,
                    "ReplicatorConfiguration.continuous ignored: ${rConfig.isContinuous}"
                )
            }

            // Example: a heartbeat of 60 logs "ReplicatorConfiguration.heartbeat ignored: 60" and
            // is not copied; exactly 300 logs nothing.
            if (rConfig.heartbeat != 300) {
                Log.d(
                    LogDomain.REPLICATOR,
                    "ReplicatorConfiguration.heartbeat ignored: ${rConfig.heartbeat}"
                )
            }

            if (rConfig.maxAttempts != 10) {
                Log.d(
                    LogDomain.REPLICATOR,
                    "ReplicatorConfiguration.maxAttempts ignored: ${rConfig.maxAttempts}"
                )
            }

            if (rConfig.maxAttemptWaitTime != 300) {
                Log.d(
                    LogDomain.REPLICATOR,
                    "ReplicatorConfiguration.maxAttemptWaitTime ignored: ${rConfig.maxAttemptWaitTime}"
                )
            }

            // Every logged setting keeps whatever value the freshly built configuration started
            // with.
            return wmrConfig
        }
    }
}
