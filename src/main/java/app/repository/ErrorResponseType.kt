/*
 * Gson type token for deserializing JSON into a single ErrorResponse object.
 */
package app.repository

import com.cytatec.handoff.models.ErrorResponse
import com.google.gson.reflect.TypeToken

class ErrorResponseType : TypeToken<ErrorResponse>()
