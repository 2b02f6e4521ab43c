/*
 * Implements the user account repository on top of the onboarding and login APIs, stored
 * preferences, a toolbar state holder and remote config. The suspend methods run each API call
 * through runSafeCallAndExtractBody and read fields from the response data, often by casting map
 * entries. The Rx methods first look up a key name in the holder, fall back to a delayed Firebase
 * Remote Config fetch, and then watch that key in the config source. Preferences are shared state:
 * login stores the auth token, observeSyncStatus writes appId before isLoggedIn reads it, and
 * clearSession stores the version code that loadCachedData and getAuthState later read.
 */
package app.repository

import androidx.annotation.VisibleForTesting
import app.bridge.Publisher
import app.config.ConfigSource
import app.media.ImageStore
import app.messaging.TokenProvider
import app.onboarding.OnBoardingApi
import app.onboarding.OnBoardingLoginApi
import app.repository2.UserAccountRepository
import app.support.IdProvider
import app.support.ValueFormatter
import com.cytatec.handoff.models.AppUpdateRequest
import com.cytatec.handoff.models.AppUpdateType
import com.cytatec.handoff.models.ChangePasswordRequest
import com.cytatec.handoff.models.ChangePasswordResponse
import com.cytatec.handoff.models.FcmRequest
import com.cytatec.handoff.models.ForgotPasswordRequest
import com.cytatec.handoff.models.PortalResponse
import com.cytatec.handoff.models.RefreshPortalTokenRequest
import com.cytatec.handoff.models.UserRequest
import com.cytatec.handoff.models.UserResponse
import com.cytatec.network.utils.Optional
import data.contracts.ToolbarStateHolder
import data.contracts.UserPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.rxSingle

/**
 * All collaborators are injected. appVersionCode, versionName and buildNumber describe the running
 * build and feed the version strings and the update check.
 */
class OnBoardingRepositoryImpl(
    private val onBoardingApi: OnBoardingApi,
    private val onBoardingLoginApi: OnBoardingLoginApi,
    val handoffPref: UserPreferences,
    val handoffCache: ToolbarStateHolder,
    private val remoteConfig: ConfigSource,
    private val firebaseAuthToken: Publisher,
    private val firebaseMessagingToken: TokenProvider,
    private val fileUtils: ImageStore,
    private val dateAndTimeUtils: ValueFormatter,
    private val generalUtils: IdProvider,
    private val appVersionCode: Long,
    private val versionName: String,
    private val buildNumber: String
) : UserAccountRepository {

    /**
     * The "message" entry of the response data is cast to String, so a missing entry or a value
     * that is not a string makes the cast throw.
     */
    override suspend fun requestPasswordReset(request: ForgotPasswordRequest): String {
        val resetPasswordResponse = runSafeCallAndExtractBody {
            onBoardingLoginApi.resetPassword(request)
        }
        val message = resetPasswordResponse.data["message"] as String
        return message
    }

    /**
     * Wraps the e-mail in a ForgotPasswordRequest, so both entry points reach the same reset
     * endpoint.
     */
    override suspend fun forgotPassword(email: String): String = requestPasswordReset(ForgotPasswordRequest(email))

    /**
     * A null auth token leaves the stored value unchanged, and the user data is returned either
     * way.
     */
    override suspend fun login(username: String, password: String): UserResponse {
        val request = UserRequest(username, password)
        val userResponse = runSafeCallAndExtractBody {
            onBoardingLoginApi.loginUser(request)
        }
        // The calls that the login goes on to (FCM token, customer info) send this bearer token.
        userResponse.data.authToken?.let { handoffPref.organizationName = it }
        return userResponse.data
    }


    /**
     * The current user comes from the renewSession call, not from the stored preferences.
     */
    override suspend fun getCurrentUser(): UserResponse {
        val userResponse = runSafeCallAndExtractBody {
            onBoardingLoginApi.renewSession()
        }
        return userResponse.data
    }


    /**
     * Built from the build number only; buildNumber "42" gives "B42".
     */
    override fun getDeviceId(): String = "B$buildNumber"

    /**
     * versionName "3.1" and buildNumber "42" give "V3.1_B42".
     */
    override fun getSessionId(): String = "V$versionName" + "_B$buildNumber"


    /**
     * The config is reloaded through fileUtils on every call, and the "Env" property is returned.
     */
    override fun getBaseUrl(): String = fileUtils.loadConfig().getProperty("Env")

    /**
     * Returns the portalWebsiteUrl property from a freshly loaded config.
     */
    override fun getUsername(): String = fileUtils.loadConfig().getProperty("portalWebsiteUrl")

    /**
     * The user name saved at the last sign-in.
     */
    override fun getSavedUserName(): String = handoffPref.getUsername()


    /**
     * Worked example: with versionName "3.1_beta" and buildNumber "42", versionString is
     * "V3.1_beta_B42". Splitting on "_B" gives "V3.1_beta" and "42", and the result is "V 3.1 | B
     * 42".
     */
    override fun getLocale(): String {
            val versionString = "V$versionName" + "_B$buildNumber"
            val versionParts = versionString.split("_B").toTypedArray()
            // Keeps the text before the first underscore and drops the leading "V", so "V3.1_beta"
            // becomes "3.1".
            val cleanVersion = versionParts[0].split("_").toTypedArray()[0].substring(1)
            val baseSession = String.format("V %s | B %s", cleanVersion, versionParts[1])
            // The config is loaded twice here. The Env label is appended, as in "V 3.1 | B 42 |
            // dev", only when the property is non-empty.
            return if (fileUtils.loadConfig()
                    .getProperty("Env").isNullOrEmpty()
            ) baseSession else baseSession + " | " + fileUtils.loadConfig()
                .getProperty("Env")
        }


    /**
     * Sends the FCM token to the doLogout endpoint and returns the "GCM Remove" entry cast to
     * Boolean. logout delegates here.
     */
    override suspend fun checkPortalAccess(fcmToken: String): Boolean {
        val fcmRequest = FcmRequest(fcmToken)
        val fcmResponse = runSafeCallAndExtractBody {
            onBoardingLoginApi.doLogout(fcmRequest)
        }
        return fcmResponse.data["GCM Remove"] as Boolean
    }

    override suspend fun logout(fcmToken: String): Boolean = checkPortalAccess(fcmToken)

    /**
     * Resolves a key name from the cache or from remote config, then returns the first Long that
     * the config source emits for that key.
     */
    override fun observeLastSyncTime(): Single<Long> {
        // Use the cached default camera value, falling back to remote config when the cache is empty
        return handoffCache.observeTicket("default_camera")
            .flatMap { cameraConfig: Optional<String> ->
                if (cameraConfig.hasValue()) {
                    Single.just(cameraConfig.getValue())
                } else {
                    // This path emits only after the timer in fetchRemoteConfigValue has fired and
                    // the fetch has completed.
                    fetchRemoteConfigValue("default_camera")
                }
            }
            .flatMap { key -> (remoteConfig.watchValue(key) as Observable<Long>).firstOrError() }
    }

    /**
     * Pings the server.
     * Catches errors that may occur during the network call.
     *
     * @return the trimmed response body.
     */
    override suspend fun getRefreshToken(): String {
        // Reading and trimming the body happen inside the wrapped block, so they run under the
        // same handling as the call itself.
        val xmlResponse = runSafeCallAndExtractBody {
            onBoardingApi.pingServer().string().trim()
        }

        return xmlResponse
    }

    /**
     * Requests a renewed auth token from the portal.
     * Catches errors that may occur during the network call.
     *
     * @return the portal response.
     */

    override suspend fun requestPortal(refreshToken: String): PortalResponse {
        // The refresh token goes into the request body, and the data field of the wrapped response
        // is returned as the PortalResponse.
        val renewedTokenRequest = RefreshPortalTokenRequest(token = refreshToken)
        val portalResponse = runSafeCallAndExtractBody {
            onBoardingLoginApi.getRenewedAuthToken(renewedTokenRequest)
        }
        return portalResponse.data
    }


    /**
     * Saves the current app version code in the preferences.
     */
    override fun clearSession() {
        // loadCachedData later compares this stored code against 231, and getAuthState sends it as
        // the login version.
        handoffPref.sessionExpiry = appVersionCode
    }

    /**
     * Observes the cached or remote "step_name_disable_customers" value for the given step name.
     *
     * @param name the step name.
     */
    override fun getPortalFlow(name: String?): Single<Boolean> {
        // Uses the same cache-then-remote lookup, but the watched value is a list of step names.
        // The result is true when the given name appears in that list.
        return handoffCache.observeTicket("step_name_disable_customers")
            .flatMap { disabledSteps: Optional<String> ->
                if (disabledSteps.hasValue()) {
                    Single.just(disabledSteps.getValue())
                } else {
                    fetchRemoteConfigValue("step_name_disable_customers")
                }
            }
            .flatMap { key: String -> (remoteConfig.watchEvents(key) as Observable<List<String>>).firstOrError() }
            .map { disabledSteps -> disabledSteps.contains(name) }

    }

    /**
     * Always emits false. No offline state is read.
     */
    override fun observeOfflineMode(): Single<Boolean> {
        return offlineModeFlag()
    }

    /**
     * Retrieves the Firebase custom authentication token.
     *
     * @return The Firebase authentication token.
     */
    override suspend fun getToken(): String {

        var token = runSafeCallAndExtractBody {
            onBoardingLoginApi.getFirebaseCustomAuthToken()
        }
        // The "firebase_auth" entry is cast to String, so a missing entry makes the cast throw.
        return token.data["firebase_auth"] as String

    }

    override suspend fun fetchAuthToken(): String = getToken()

    /**
     * Sends the request as given and returns the data field of the response.
     */
    override suspend fun changePassword(changePasswordRequest: ChangePasswordRequest): ChangePasswordResponse {
        val changePasswordResponse = runSafeCallAndExtractBody {
            onBoardingLoginApi.changePassword(changePasswordRequest)
        }
        return changePasswordResponse.data
    }


    @VisibleForTesting
    fun fetchRemoteConfigValue(configKey: String): Single<String> {
        // The wait passed to createTimer is 10800 when Env is null or empty, and 596 otherwise.
        val expiration = if (fileUtils.loadConfig().getProperty("Env").isNullOrEmpty()) 10800L else 596L
        // The timer's emitted value is ignored; it only delays the fetch for the given key, whose
        // activated value is then read.
        return remoteConfig.createTimer(expiration).firstOrError()
            .flatMap { Single.create { emitter -> FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener { emitter.onSuccess(FirebaseRemoteConfig.getInstance().getString(configKey)) } } }
    }

    /**
     * Uses the same lookup chain for the "app_play_store_url" key, and the first value watched for
     * the resolved key is cast to String. fetchPlayStoreUrl delegates here.
     */
    override fun observeSyncErrors(): Single<String> {
        return handoffCache.observeTicket("app_play_store_url")
            .flatMap { obj: Optional<String> ->
                if (obj.hasValue()) {
                    Single.just(obj.getValue())
                } else {
                    this.fetchRemoteConfigValue("app_play_store_url")

                }
            }
            .flatMap { key: String ->
                (remoteConfig.watchEvents(
                    key
                ) as Observable<String>).firstOrError()
            }
    }

    override fun fetchPlayStoreUrl(): Single<String> = observeSyncErrors()


    /**
     * The stored appId is reused without a fetch unless it is empty or forceRefresh is true.
     * updateFirebaseToken passes false.
     */
    override fun observeSyncStatus(forceRefresh: Boolean): Single<String> {
        return handoffPref.let {
            if (it.appId.isNotEmpty() && !forceRefresh) {
                Single.just(it.appId)
            } else {
                // The fetched token is written to appId, where isLoggedIn reads it, before it is
                // emitted.
                (firebaseMessagingToken.fetchToken() as Observable<String>).firstOrError()
                    .map { value ->
                        handoffPref.appId = value
                        value
                    }
            }
        }
    }

    /**
     * Always emits false, whatever token is passed in.
     */
    override fun observeUserFlag(portalToken: String): Single<Boolean> {
        return userFlagFor(portalToken)
    }

    /**
     * Emits true only when the code stored by clearSession is between 1 and 230 and the running
     * build is 231 or higher. For example, stored 229 with build 231 gives true, while stored 0
     * gives false.
     */
    override fun loadCachedData(): Single<Boolean> {
            val savedTimestamp = handoffPref.sessionExpiry
            val isApiBelow231 = savedTimestamp in 1..230
            val isTargetAbove231 = appVersionCode >= 231L
            return Single.just(isApiBelow231 && isTargetAbove231)

        }

    override suspend fun getAppUpdateType(): AppUpdateType = getAuthState()

    /**
     * appLoginVersion is sent only when a userId is stored; otherwise it is null.
     */
    override suspend fun getAuthState(): AppUpdateType {
        //check if app version is below the minimum required version.

        val checkAppUpdateRequest = AppUpdateRequest(
            currentAppVersion = generalUtils.formatVersion(appVersionCode),
            appLoginVersion = if (handoffPref.userId.isNotEmpty())
                generalUtils.formatVersion(handoffPref.sessionExpiry) else null
        )

        val appUpdateResponse = runSafeCallAndExtractBody {
            onBoardingApi.checkAppUpdate(checkAppUpdateRequest)

        }
        // Both response flags are written to the holder before the update type is mapped. A null
        // dbClearRequired is stored as false.
        appUpdateResponse.let {
            handoffCache.setToolbarVisible(
                visible = appUpdateResponse.data.userMigrationRequired
            )
            handoffCache.setBackEnabled(
                visible = appUpdateResponse.data.dbClearRequired ?: false
            )
            // Any updateType other than "FORCE" or "RECOMMENDED" maps to NO.
            return when (it.data.updateType) {
                "FORCE" -> AppUpdateType.FORCE
                "RECOMMENDED" -> AppUpdateType.RECOMMENDED
                else -> AppUpdateType.NO
            }
        }
    }

    /**
     * Maps each value from the holder's observeSync stream through unwrapOptionalBoolean.
     */
    override fun isDbClearRequired(): Observable<Boolean> =
        handoffCache.observeSync()
            .map(CouchbaseParser::unwrapOptionalBoolean)

    /**
     * Maps each value from the holder's observeToolbar stream through unwrapOptional.
     */
    override fun isUserMigrationRequired(): Observable<Boolean> {
            return handoffCache.observeToolbar()
                .map(ModelParser::unwrapOptional)
        }

    /**
     * Signs in to Firebase with the login's custom token, then registers the device's FCM token
     * (kept as appId) with the backend.
     */
    override fun updateFirebaseToken(token: String): Single<Boolean> =
        (firebaseAuthToken.observeToken(token) as Observable<*>).firstOrError()
            .flatMap { observeSyncStatus(false) }
            .flatMap { rxSingle { isLoggedIn() } }

    /**
     * Whether the backend holds the customer's record (the call fails for an unknown customer).
     */
    override fun fetchCustomerInfo(customerId: String?): Single<Boolean> = rxSingle {
        // rxSingle runs the suspend call on subscription. The result is true when the returned
        // data carries a non-null id.
        runSafeCallAndExtractBody { onBoardingLoginApi.getCustomerInfo(customerId) }.data.id != null
    }


    override suspend fun isLoggedIn(): Boolean {
        // Sends the appId stored by observeSyncStatus; an empty appId is sent as it is.
        val request = FcmRequest(handoffPref.appId)
        val fcmResponse = runSafeCallAndExtractBody {
            onBoardingLoginApi.registerFirebaseToken(request)
        }
        // Returns the "GCM Update" entry of the response data, cast to Boolean.
        return fcmResponse.data["GCM Update"] as Boolean

    }

    /**
     * Both helpers ignore their inputs and emit a constant false.
     */
    companion object {
        private fun offlineModeFlag(): Single<Boolean> = Single.just(false)

        private fun userFlagFor(portalToken: String): Single<Boolean> = Single.just(false)
    }


}
