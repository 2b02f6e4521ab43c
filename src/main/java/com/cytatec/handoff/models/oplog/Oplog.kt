/*
 * Pairs an operation id with a bundle of any OplogBundleInterface type; both may be null.
 */
package com.cytatec.handoff.models.oplog

data class Oplog (
    var opId:String?=null,
    var bundle:OplogBundleInterface?=null
)
