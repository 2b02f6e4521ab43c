/*
 * Declares the synchronous call refreshToken makes: a POST of a RefreshPortalTokenRequest body to
 * renewToken, returning ResponseData wrapping PortalResponse.
 */
package app.network

import com.cytatec.handoff.models.PortalResponse
import com.cytatec.handoff.models.RefreshPortalTokenRequest
import com.cytatec.handoff.models.ResponseData
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Body

interface PortalApi {
    @POST("/auth/v1/renewToken")
    fun renewToken(@Body request: RefreshPortalTokenRequest): Call<ResponseData<PortalResponse>>
}
