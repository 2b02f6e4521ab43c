package app.api

import com.cytatec.handoff.models.ChangePasswordRequest
import com.cytatec.handoff.models.ChangePasswordResponse
import com.cytatec.handoff.models.FcmRequest
import com.cytatec.handoff.models.ForgotPasswordRequest
import com.cytatec.handoff.models.PortalResponse
import com.cytatec.handoff.models.RefreshPortalTokenRequest
import com.cytatec.handoff.models.ResponseData
import com.cytatec.handoff.models.UserRequest
import com.cytatec.handoff.models.UserResponse
import com.cytatec.handoff.models.cb.Customer
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Sign-in, session and account calls (OnBoardingRepositoryImpl, built by HandoffViewModelFactory
 * id 12). All but loginUser, resetPassword and getRenewedAuthToken need the auth token, which the
 * client's interceptor sends as "Authorization: Bearer <token>".
 * The map bodies are read by key in the repository: "message", "GCM Remove", "GCM Update",
 * "firebase_auth".
 */
interface OnBoardingLoginApi {

    @POST("auth/v1/login")
    suspend fun loginUser(@Body request: UserRequest): ResponseData<UserResponse>

    /** A fresh session (and tokens) for the signed-in user (getCurrentUser). */
    @POST("auth/v1/renewSession")
    suspend fun renewSession(): ResponseData<UserResponse>

    /** Forgot password: data["message"]. */
    @POST("auth/v1/forgotPassword")
    suspend fun resetPassword(@Body request: ForgotPasswordRequest): ResponseData<Map<String, Any>>

    @POST("auth/v1/changePassword")
    suspend fun changePassword(@Body request: ChangePasswordRequest): ResponseData<ChangePasswordResponse>

    /** Logout, removing the device's FCM token: data["GCM Remove"]. */
    @POST("auth/v1/logout")
    suspend fun doLogout(@Body request: FcmRequest): ResponseData<Map<String, Any>>

    /** FCM token registration: data["GCM Update"]. */
    @POST("notification/v1/registerToken")
    suspend fun registerFirebaseToken(@Body request: FcmRequest): ResponseData<Map<String, Any>>

    /** Portal token renewal from the refresh token (same path as app.network.PortalApi). */
    @POST("auth/v1/renewToken")
    suspend fun getRenewedAuthToken(@Body request: RefreshPortalTokenRequest): ResponseData<PortalResponse>

    /** Firebase custom token for the signed-in user: data["firebase_auth"]. */
    @GET("auth/v1/firebaseToken")
    suspend fun getFirebaseCustomAuthToken(): ResponseData<Map<String, Any>>

    /**
     * The customer record of the signed-in user's customer, for the login's fetchCustomerInfo
     * step (UserAccountRepository.fetchCustomerInfo(customerId), not yet written).
     */
    @GET("customer/v1/info")
    suspend fun getCustomerInfo(@Query("customerId") customerId: String?): ResponseData<Customer>
}
