/*
 * Adds a user_agent header and a Bearer token to outgoing calls, retries once with a renewed token
 * after a 401, and keeps disk copies of successful POST replies. intercept branches on whether a
 * request is cacheable: a cacheable POST goes to the network when a transport exists and stores
 * the body with a timestamp, and otherwise falls back to a copy less than seven days old. Other
 * requests throw immediately when there is no transport. refreshToken builds its own Retrofit
 * client and writes the new token into preferences.organizationName, which intercept reads on
 * every call. The companion DiskCache is shared by all instances and is rebuilt only when the
 * cache folder changes.
 */
package app.network

import com.cytatec.handoff.models.NetworkError
import com.cytatec.handoff.models.RefreshPortalTokenRequest
import data.contracts.UserPreferences
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.File
import java.io.IOException

/**
 * A null baseUrl makes refreshToken return null, because its !! throws inside the try and the
 * catch turns that into null.
 */
class CachingAuthInterceptor(
    val context: android.content.Context,
    val baseUrl: String?,
    val preferences: UserPreferences
) : Interceptor {

    // One DiskCache per cache folder is shared by every interceptor (one is built per service).
    private val diskCache: DiskCache get() = sharedDiskCache(context.cacheDir)

    companion object {
        // Reached only through the synchronized sharedDiskCache, so two threads cannot both see
        // null here and each open a DiskCache.
        private var shared: DiskCache? = null

        @Synchronized
        private fun sharedDiskCache(directory: File): DiskCache =
            shared?.takeIf { it.journal.directory == directory } ?: DiskCache(directory).also { shared = it }
    }

    /**
     * Synchronized on the instance, so concurrent 401s refresh one after another, and each makes
     * its own network call. Returns null on a non-2xx reply, an empty body or any exception.
     */
    @Synchronized
    fun refreshToken(): String? {
        return try {
            val serviceFactory = Retrofit.Builder().baseUrl(baseUrl!!).addConverterFactory(GsonConverterFactory.create()).build()
            val tokenApi = serviceFactory.create(PortalApi::class.java)
            val response = tokenApi.renewToken(RefreshPortalTokenRequest(preferences.serverUrl)).execute()
            if (response.isSuccessful && response.body() != null) {
                // Stores now plus 13 days (1,123,200,000 ms), and the token where intercept reads it.
                preferences.retryCount = (System.currentTimeMillis() + 13 * 24 * 60 * 60 * 1000L)
                preferences.organizationName = response.body()!!.data.token
                response.body()!!.data.token
            } else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Counts only Wi-Fi, cellular or Ethernet on the active network, and does not check whether
     * that network actually reaches the internet.
     */
    fun hasNetworkTransport(): Boolean {
        val cm = context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as? android.net.ConnectivityManager
            ?: return false
        val network = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(network) ?: return false
        return caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI) ||
            caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR) ||
            caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A POST opts out of caching by sending Cache-Control: no-cache. A GET is never cached.
        val shouldCache = request.method == "POST" && !request.cacheControl.noCache

        if (shouldCache) {
            // The key is hashed from the URL and the body, so POSTs with different bodies to the
            // same URL keep their own entries.
            val key = DiskCache.hashKey(request.url.toString() + okio.Buffer().also { request.body?.writeTo(it) }.readUtf8())
            val hasNetwork = hasNetworkTransport()
            var cachedContent: String? = null
            var networkResponse: Response? = null
            val journal = diskCache.journal

            if (hasNetwork) {
                val requestBuilder = request.newBuilder()
                    .addHeader("user_agent", "ANDROID")
                if (preferences.organizationName.isNotEmpty()) {
                    requestBuilder.addHeader("Authorization", "Bearer ${preferences.organizationName}")
                }
                requestBuilder.removeHeader("Pragma")
                
                var response = chain.proceed(requestBuilder.build())
                
                // Retries only once: a second 401 is treated as an unsuccessful reply. If
                // refreshToken returns null, the first 401 stays open and goes on to the cache
                // fallback.
                if (response.code == 401) {
                    val newToken = refreshToken()
                    if (newToken != null) {
                        response.close()
                        response = chain.proceed(
                            requestBuilder.removeHeader("Authorization")
                                .addHeader("Authorization", "Bearer $newToken")
                                .build()
                        )
                    }
                }

                if (response.isSuccessful && response.body != null) {
                    // string() consumes the body, so the reply is rebuilt below with the same text
                    // and content type.
                    val content = response.body!!.string()
                    val time = System.currentTimeMillis()
                    
                    try {
                        val editor = journal.edit(key)
                        if (editor != null) {
                            // The file holds "<millis>\n<body>", and the fallback below reads the
                            // first line back as the timestamp.
                            editor.getFile(0).bufferedWriter().use { writer -> writer.write("$time\n$content") }
                            editor.commit()
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    val newResponse = response.newBuilder()
                        .body(content.toResponseBody(response.body!!.contentType()))
                        .build()
                    return newResponse
                } else {
                    // Kept so that it is returned when no cached copy exists, or closed when one
                    // does.
                    networkResponse = response
                }
            }

            // Fallback to cache
            try {
                val snapshot = journal.get(key)
                if (snapshot != null) {
                    val contentStr = snapshot.getFile(0).bufferedReader(Charsets.UTF_8).use { it.readText() }
                    if (contentStr != null) {
                        // Lines after the first are rejoined with \n, so bodies that contain
                        // newlines come back unchanged.
                        val lines = contentStr.split("\n").toTypedArray()
                        val time = lines[0].toLong()
                        // The limit is 604,800,000 ms. For example, an entry written 8 days ago is
                        // removed and cachedContent stays null.
                        if ((System.currentTimeMillis() - time) < 7 * 24 * 60 * 60 * 1000L) { // Valid for 7 days
                            val builder = java.lang.StringBuilder()
                            for (i in 1 until lines.size) {
                                builder.append(lines[i])
                                if (i < lines.size - 1) builder.append("\n")
                            }
                            cachedContent = builder.toString()
                        } else {
                            journal.remove(key)
                        }
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            // A cached hit wins over an unsuccessful network reply, and the synthetic 200 body has
            // no media type.
            return if (cachedContent != null) {
                networkResponse?.close()
                Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .message("OK")
                    .body(cachedContent.toResponseBody(null))
                    .build()
            } else {
                // Not cached: the unsuccessful network reply is returned if there was one; otherwise
                // the original request goes out without the added headers.
                networkResponse ?: chain.proceed(request)
            }
        } else {
            // GET requests and others
            val hasNetwork = hasNetworkTransport()
            if (!hasNetwork) {
               throw NetworkError("Seems Like device is not connected with internet. Please check your connectivity and try again")
            }
            val requestBuilder = request.newBuilder()
                .addHeader("user_agent", "ANDROID")
            if (preferences.organizationName.isNotEmpty()) {
                requestBuilder.addHeader("Authorization", "Bearer ${preferences.organizationName}")
            }
            
            var response = chain.proceed(requestBuilder.build())
            // Unlike the POST path, the 401 is closed before the refresh, and a failed refresh
            // throws instead of returning the 401.
            if (response.code == 401) {
                response.close()
                val newToken = refreshToken()
                if (newToken != null) {
                    response = chain.proceed(
                        requestBuilder.removeHeader("Authorization")
                            .addHeader("Authorization", "Bearer $newToken")
                            .build()
                    )
                } else {
                    throw NetworkError("Authentication failed. Please try again.")
                }
            }
            return response
        }
    }
}
