/*
 * Has no members; Oplog's bundle field can hold any class that implements it.
 */
package com.cytatec.handoff.models.oplog

interface OplogBundleInterface
