/*
 * Gson type token for a single nullable Customer object.
 */
package app.repository

import com.cytatec.handoff.models.cb.Customer
import com.google.gson.reflect.TypeToken

class CustomerTypeToken : TypeToken<Customer?>()
