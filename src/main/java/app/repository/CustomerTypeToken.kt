package app.repository

import com.cytatec.handoff.models.cb.Customer

/**
 * Adds only the type argument, a nullable Customer.
 */
class CustomerTypeToken : Z4.a_2<Customer?>()
