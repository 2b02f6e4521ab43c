package app.repository

import com.cytatec.handoff.models.cb.CouchbaseUnit

/**
 * Same type argument as CouchbaseUnitListTypeToken, declared as its own class.
 */
internal class CouchbaseUnitListTypeTokenAlt : Z4.a_2<List<CouchbaseUnit?>?>()
