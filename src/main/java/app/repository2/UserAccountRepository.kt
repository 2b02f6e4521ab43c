package app.repository2

import J6.m_2
import J6.n_2
import y6.i_2
import com.cytatec.handoff.models.PortalResponse
import com.cytatec.handoff.models.UserResponse

/**
 * Non-suspend members such as getSessionId, getDeviceId, getLocale, getBaseUrl and getUsername
 * return at once and cannot suspend the caller.
 */
interface UserAccountRepository {
    suspend fun login(username: String, password: String): UserResponse
    suspend fun getCurrentUser(): UserResponse
    suspend fun getToken(): String
    suspend fun getRefreshToken(): String
    suspend fun changePassword(request: com.cytatec.handoff.models.ChangePasswordRequest): com.cytatec.handoff.models.ChangePasswordResponse
    fun getSessionId(): String
    fun getDeviceId(): String
    suspend fun isLoggedIn(): Boolean
    /**
     * clearSession is not a suspend function, so it returns without suspending the caller.
     */
    fun clearSession()
    suspend fun getAuthState(): Enum<*>
    fun getLocale(): String
    fun getBaseUrl(): String
    fun getUsername(): String
    fun observeUserFlag(key: String): i_2<Boolean>
    fun observeSyncStatus(isManual: Boolean): i_2<String>
    fun observeSyncErrors(): i_2<String>
    fun observeLastSyncTime(): i_2<Long>
    fun observeOfflineMode(): i_2<Boolean>
    fun getPortalFlow(portalId: String): n_2
    fun getPortalList(): n_2
    fun getPortalCache(): n_2
    fun getPrefsFlow(): m_2
    suspend fun validatePortal(portalId: String): Boolean
    suspend fun getPortalInfo(portalId: String): PortalResponse
    suspend fun requestPasswordReset(request: com.cytatec.handoff.models.ForgotPasswordRequest): String
}
