/*
 * Holds a module's id, its project and channel names, and local selection and sync flags.
 */
package com.cytatec.handoff.models.cb

data class Module(
    var moduleId: String,
    var moduleName : String = "",
    var projectId : String = "",
    var projectName : String = "",
    var channelName: String = "",
    var isSelected: Boolean = false,
    var isSynced: Boolean = false
)
