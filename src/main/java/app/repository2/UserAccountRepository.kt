/*
 * Defines account and session operations on top of AccountInfo. Login, tokens, password changes,
 * portal access and logout are suspend functions. Status checks return RxJava Single or Observable
 * values, and a few plain functions answer synchronously.
 */
package app.repository2

import com.cytatec.handoff.models.AppUpdateType
import com.cytatec.handoff.models.ChangePasswordRequest
import com.cytatec.handoff.models.ChangePasswordResponse
import com.cytatec.handoff.models.ForgotPasswordRequest
import com.cytatec.handoff.models.PortalResponse
import com.cytatec.handoff.models.UserResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Non-suspend members such as getSessionId, getDeviceId, getLocale, getBaseUrl and getUsername
 * (AccountInfo) return at once and cannot suspend the caller.
 */
interface UserAccountRepository : AccountInfo {
    suspend fun login(username: String, password: String): UserResponse
    suspend fun getCurrentUser(): UserResponse
    suspend fun getToken(): String
    suspend fun fetchAuthToken(): String
    suspend fun getRefreshToken(): String
    suspend fun changePassword(changePasswordRequest: ChangePasswordRequest): ChangePasswordResponse
    suspend fun isLoggedIn(): Boolean
    /**
     * This function is not suspending and returns nothing, so callers get no signal when clearing
     * finishes or fails.
     */
    fun clearSession()
    suspend fun getAuthState(): AppUpdateType
    suspend fun getAppUpdateType(): AppUpdateType
    fun getSavedUserName(): String
    fun observeUserFlag(portalToken: String): Single<Boolean>
    fun observeSyncStatus(forceRefresh: Boolean): Single<String>
    fun observeSyncErrors(): Single<String>
    fun fetchPlayStoreUrl(): Single<String>
    fun observeLastSyncTime(): Single<Long>
    fun observeOfflineMode(): Single<Boolean>
    fun getPortalFlow(name: String?): Single<Boolean>
    /**
     * Unlike the Single members, these two return Observable, which may emit more than once.
     */
    fun isUserMigrationRequired(): Observable<Boolean>
    fun isDbClearRequired(): Observable<Boolean>
    fun loadCachedData(): Single<Boolean>
    suspend fun checkPortalAccess(fcmToken: String): Boolean
    suspend fun logout(fcmToken: String): Boolean
    suspend fun requestPortal(refreshToken: String): PortalResponse
    suspend fun requestPasswordReset(request: ForgotPasswordRequest): String
    suspend fun forgotPassword(email: String): String
    fun updateFirebaseToken(token: String): Single<Boolean>
    fun fetchCustomerInfo(customerId: String?): Single<Boolean>
}
