/*
 * Holds a module operation for a type and project; only processStartForm allows null map values.
 */
package com.cytatec.handoff.models.oplog

data class ModuleOplogBundle(
    var typeId: String,
    var projectId: String,
    var opAction: String,
    var requestModuleMainForm: HashMap<String, Any>? = null,
    var processStartForm: HashMap<String, Any?>? = null,
) : OplogBundleInterface
