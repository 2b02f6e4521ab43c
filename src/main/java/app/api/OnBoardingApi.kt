package app.api

import com.cytatec.handoff.models.AppConfigResponse
import com.cytatec.handoff.models.AppUpdateRequest
import com.cytatec.handoff.models.ResponseData
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The backend calls made before a user is signed in (OnBoardingRepositoryImpl, built by
 * HandoffViewModelFactory id 11 on the config's kotlinServerUrl).
 * Each function returns the body itself; a non-2xx status throws retrofit2.HttpException, whose
 * error body the repositories read as an ErrorResponse.
 */
interface OnBoardingApi {

    /** Reachability check (getRefreshToken): the plain-text body, trimmed by the caller. */
    @GET("app/v1/ping")
    suspend fun pingServer(): ResponseBody

    /** App-update check (getAuthState): FORCE / RECOMMENDED / NO plus the migration flags. */
    @POST("app/v1/checkUpdate")
    suspend fun checkAppUpdate(@Body request: AppUpdateRequest): ResponseData<AppConfigResponse>
}
