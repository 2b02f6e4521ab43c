package app.repository

import com.cytatec.handoff.models.cb.CouchbaseUnit

/**
 * Adds only the type argument, a nullable list of nullable CouchbaseUnit.
 */
class CouchbaseUnitListTypeToken : Z4.a_2<List<CouchbaseUnit?>?>()
