/*
 * Groups an action with ticket, module and watcher ids as an OplogBundleInterface payload.
 */
package com.cytatec.handoff.models.oplog

data class AddOrRemoveWatchersBundle(
    var opAction: String,
    var ticketId: String,
    var moduleId: String,
    var watcherId: String,
) : OplogBundleInterface
