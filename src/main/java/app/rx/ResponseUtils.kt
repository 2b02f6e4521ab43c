package app.rx

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.net.UnknownHostException
import retrofit2.HttpException

object ResponseUtils {

    @JvmStatic
    fun extractErrorBody(e: Throwable?): String? {
        if (e is HttpException) {
            try {
                return e.response()?.errorBody()?.string()
            } catch (ignored: Exception) {
            }
        }
        return null
    }

    @JvmStatic
    fun <T : Any> unwrapResult(result: AppResult<T>?): T {
        if (result is AppResult.Success) return result.data
        if (result is AppResult.Failure) {
            if (result.error != null) {
                if (result.error is UnknownHostException)
                    throw Exception("Unstable internet connection, unable to connect with server")
                throw result.error
            }
        }
        throw Throwable("Unknown Error")
    }

    @JvmStatic
    fun createGson(): Gson {
        return GsonBuilder().create()
    }

    /**
     * A stored value as JSON text for Gson to read back: a string as it is, anything else (a map
     * that Gson already read, or null) written as JSON, where its toString text is not JSON.
     */
    @JvmStatic
    fun toJsonText(value: Any?): String = value as? String ?: createGson().toJson(value)
}
