/*
 * Oplog record pairing user, tenant, ticket, module and action strings with requestModuleMainForm,
 * a mutable string-keyed map of untyped values.
 */
package com.cytatec.handoff.models.oplog

import java.util.HashMap

data class CoreFieldEditBundle(
    var userId: String,
    var tenant: String,
    var ticketId: String,
    var moduleId: String,
    var opAction: String,
    var requestModuleMainForm: HashMap<String, Any>
) : OplogBundleInterface
