package app.network

import com.cytatec.handoff.models.PortalResponse
import com.cytatec.handoff.models.RefreshPortalTokenRequest
import com.cytatec.handoff.models.ResponseData
import j8.d_2
import l8.o_2
import retrofit2.http.Body

/**
 * Used only by refreshToken, which builds a fresh service on baseUrl.
 */
interface PortalApi {
    @o_2("/auth/v1/renewToken")
    fun renewToken(@Body request: RefreshPortalTokenRequest): d_2<ResponseData<PortalResponse>>
}
