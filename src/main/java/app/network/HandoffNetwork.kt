package app.network

import android.content.Context
import app.di.ServiceLocator
import app.rx.ResponseUtils
import data.contracts.UserPreferences
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The backend's Retrofit services (the app component's handoffNetwork): every call goes through
 * CachingAuthInterceptor, which sends the bearer token, renews it once after a 401 and keeps POST
 * answers on disk for offline use. [key] is the base URL (config.properties kotlinServerUrl).
 */
class HandoffNetwork(
    private val context: Context,
    private val preferences: UserPreferences
) : ServiceLocator {

    /**
     * [flag] false marks every request no-cache, so the interceptor never answers one from its
     * disk cache (sign-in, session and account calls).
     */
    override fun <T> findService(type: Class<T>, key: String, flag: Boolean): T {
        val client = OkHttpClient.Builder()
        if (!flag) {
            client.addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build())
            }
        }
        client.addInterceptor(CachingAuthInterceptor(context, key, preferences))
        return Retrofit.Builder()
            .baseUrl(key)
            .client(client.build())
            .addConverterFactory(GsonConverterFactory.create(ResponseUtils.createGson()))
            .build()
            .create(type)
    }

    override fun <T> getService(type: Class<T>, key: String): T = findService(type, key, true)
}
