package app.repository

import app.rx.AppResult
import app.rx.ResponseUtils
import com.cytatec.handoff.models.ErrorResponse
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CancellationException

/**
 * Runs a Retrofit call and hands back its body. A failure whose error body is the server's
 * ErrorResponse is thrown as that ErrorResponse (its message is the server's); any other failure
 * is thrown as it is (an unknown host as "Unstable internet connection ...", ResponseUtils).
 */
suspend fun <T : Any> runSafeCallAndExtractBody(call: suspend () -> T): T {
    val result = try {
        AppResult.Success(call())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        val response: ErrorResponse? = try {
            GsonBuilder().create().fromJson(ResponseUtils.extractErrorBody(e), ErrorResponse::class.java)
        } catch (ignored: Exception) {
            null
        }
        if (response != null) AppResult.Failure(response) else AppResult.Failure(e)
    }
    return ResponseUtils.unwrapResult(result)
}
