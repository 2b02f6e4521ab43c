/*
 * Gives Gson the ErrorResponse type through an anonymous type-token subclass.
 */
package app.rx

import com.cytatec.handoff.models.ErrorResponse
import com.google.gson.reflect.TypeToken

class ErrorResponseTypeToken : TypeToken<ErrorResponse?>()
