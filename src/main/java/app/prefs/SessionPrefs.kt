/*
 * Keeps the signed-in user, sync endpoint and session, chosen project and module, photo queues and
 * assorted flags in one SharedPreferences behind UserPreferences. Getters read a single key with a
 * fixed fallback (an empty string, false, -1 or 0, or an empty set), so none of them returns null.
 * Setters write strings through saveString and other types through edit() and apply(), which
 * updates memory at once and disk later. Many members near the end forward to earlier accessors,
 * so several names share one key. clear() wipes every key with a blocking commit.
 */
package app.prefs

import app.storage.saveString
import data.contracts.UserPreferences

import android.content.SharedPreferences

/**
 * Holds no values itself: every value lives in the injected prefs, so any other holder of the same
 * SharedPreferences sees and can change these keys.
 */
internal class SessionPrefs(
    private val prefs: SharedPreferences,
) : UserPreferences {

    /**
     * Read back by getSavedPropertyName, which returns "" until this has run.
     */
    override fun setSavedPropertyName(name: String) = prefs.saveString("saved_property_name", name)

    /**
     * Three getters return this key (this one, getSessionToken and getAppVersion), and
     * setSyncSessionKey, setSessionToken and setAppVersion all overwrite it.
     */
    override fun getSyncSessionKey(): String = prefs.getString("cbl_sgw_session_key", "").orEmpty()

    override fun getUsername(): String = prefs.getString("username", "").orEmpty()

    /**
     * An absent key yields an empty set through the default, and ?: covers a null result.
     */
    override fun getPendingUploadPhotos(): Set<String> =
        prefs.getStringSet("pendingUploadPhotos", mutableSetOf()) ?: emptySet()

    /**
     * Read back by isDbClear, which returns false until this is called.
     */
    override fun setDbClear(value: Boolean) = prefs.edit().putBoolean("db_clear", value).apply()

    override fun getSavedPropertyId(): String = prefs.getString("saved_property_id", "").orEmpty()

    override fun isFreshSignIn(): Boolean = prefs.getBoolean("fresh_sign_in", false)

    /**
     * The nullable value is passed to saveString as it is; getSyncDatabaseName and getThemeName
     * map a missing or null entry to "".
     */
    override fun setSyncDatabaseName(value: String?) = prefs.saveString("cbl_sgw_database_name", value)

    override fun setFailedDownloadPhotos(value: Set<String>?) {
        // Passing null to putStringSet removes the key, after which getFailedDownloadPhotos
        // returns an empty set.
        prefs.edit().putStringSet("failedDownloadPhotos", value).apply()
    }

    override fun getCustomerLogo(): String = prefs.getString("customer_logo", "").orEmpty()

    /**
     * Shared with setLastSyncTimestamp; getDefaultCamera returns -1 until either one writes.
     */
    override fun setDefaultCamera(value: Long) = prefs.edit().putLong("default_camera", value).apply()

    override fun getSavedPropertyName(): String = prefs.getString("saved_property_name", "").orEmpty()

    override fun getSelectedModuleName(): String = prefs.getString("selected_module_name", "").orEmpty()

    override fun setRefreshToken(token: String) = prefs.saveString("refresh_token", token)

    override fun setCbTransformations(value: Set<String>?) {
        prefs.edit().putStringSet("cb_transformation", value).apply()
    }

    /**
     * Same key that setDbClear writes; false when never set.
     */
    override fun isDbClear(): Boolean = prefs.getBoolean("db_clear", false)

    /**
     * The same key is also returned by getTimeZone and written by setTimeZone.
     */
    override fun getSyncServerUrl(): String = prefs.getString("cbl_sgw_server_url", "").orEmpty()

    override fun getUserId(): String = prefs.getString("user_id", "").orEmpty()

    override fun setSelectedModule(name: String) = prefs.saveString("selected_module", name)

    override fun setRecentNotifications(notifications: String) = prefs.saveString("notification_recent", notifications)

    override fun setUsername(username: String) = prefs.saveString("username", username)

    /**
     * last_replication_time is also written by setLastUpdated and read by getLastSyncTime; unset,
     * it reads -1.
     */
    override fun setLastReplicationTime(value: Long) = prefs.edit().putLong("last_replication_time", value).apply()

    override fun setShowStepName(value: Boolean) = prefs.edit().putBoolean("showStepName", value).apply()

    override fun setFreshSignIn(value: Boolean) = prefs.edit().putBoolean("fresh_sign_in", value).apply()

    override fun setSelectedProjectName(name: String) = prefs.saveString("selected_project_name", name)

    override fun setSyncServerUrl(value: String?) = prefs.saveString("cbl_sgw_server_url", value)

    override fun getPortalRefreshToken(): String = prefs.getString("portal_refresh_token", "").orEmpty()

    override fun getCustomerName(): String = prefs.getString("customer_name", "").orEmpty()

    override fun getRefreshToken(): String = prefs.getString("refresh_token", "").orEmpty()

    override fun getEmail(): String = prefs.getString("email", "").orEmpty()

    /**
     * commit() blocks until the write finishes and returns false if it fails, unlike the apply()
     * calls elsewhere. It removes every key in this SharedPreferences, so afterwards getters fall
     * back to their defaults. For example, isFirstLaunch returns true, and isLoggedIn returns true
     * because session_reclaim_required reads false.
     */
    override fun clear(): Boolean = prefs.edit().clear().commit()

    /**
     * portal_refresh_token is also read by getServerUrl and written by setServerUrl.
     */
    override fun setPortalRefreshToken(value: String?) = prefs.saveString("portal_refresh_token", value)

    override fun setSyncSessionKey(value: String?) = prefs.saveString("cbl_sgw_session_key", value)

    override fun getSyncedProperties(): Set<String> =
        prefs.getStringSet("syncedProperty", mutableSetOf()) ?: emptySet()

    override fun isRfi(): Boolean = prefs.getBoolean("is_rfi", false)

    override fun setPendingUploadPhotos(value: Set<String>?) {
        prefs.edit().putStringSet("pendingUploadPhotos", value).apply()
    }

    override fun getPortalToken(): String = prefs.getString("portal_token", "").orEmpty()

    /**
     * Unset, this reads 0 rather than -1; getSessionExpiry returns the same value.
     */
    override fun getUserLoginAppVersionCode(): Long = prefs.getLong("user_login_app_version_code", 0L)

    override fun setPortalToken(token: String) = prefs.saveString("portal_token", token)

    /**
     * The EvreTro names store under is_qc_lite; isEvreTro reads the same key, false by default.
     */
    override fun setEvreTro(value: Boolean) = prefs.edit().putBoolean("is_qc_lite", value).apply()

    override fun getSelectedProject(): String = prefs.getString("selected_project", "").orEmpty()

    override fun getCbTransformations(): Set<String> =
        prefs.getStringSet("cb_transformation", mutableSetOf()) ?: emptySet()

    override fun setAppUpdateRemind(value: Long) = prefs.edit().putLong("app_update_remind", value).apply()

    override fun getRecentNotifications(): String = prefs.getString("notification_recent", "").orEmpty()

    override fun isShowStepName(): Boolean = prefs.getBoolean("showStepName", false)

    /**
     * Also written by setLastOpenedForm; the getters turn a null or missing entry into "".
     */
    override fun setUnitSelectionFilter(value: String?) = prefs.saveString("unit_selection_applied_filter", value)

    /**
     * session_reclaim_required backs three pairs: this one, isDarkTheme and setDarkTheme with the
     * same sense, and isLoggedIn and setLoggedIn with the opposite sense.
     */
    override fun setSessionReclaimRequired(value: Boolean) =
        prefs.edit().putBoolean("session_reclaim_required", value).apply()

    /**
     * Returns -1 when nothing is stored, so a stored 0 stays distinct from unset.
     */
    override fun getDefaultCamera(): Long = prefs.getLong("default_camera", -1L)

    override fun setEmail(email: String) = prefs.saveString("email", email)

    override fun setRfi(value: Boolean) = prefs.edit().putBoolean("is_rfi", value).apply()

    override fun setCustomerId(customerId: String) = prefs.saveString("customer_id", customerId)

    override fun isSessionReclaimRequired(): Boolean = prefs.getBoolean("session_reclaim_required", false)

    /**
     * Also written by setRetryCount.
     */
    override fun setPortalTokenExpiry(value: Long) = prefs.edit().putLong("portal_token_expiry", value).apply()

    override fun getCustomerId(): String = prefs.getString("customer_id", "").orEmpty()

    override fun setUserLoginAppVersionCode(value: Long) =
        prefs.edit().putLong("user_login_app_version_code", value).apply()

    override fun getLastReplicationTime(): Long = prefs.getLong("last_replication_time", -1L)

    override fun setCustomerName(customerName: String) = prefs.saveString("customer_name", customerName)

    override fun setCustomerLogo(url: String) = prefs.saveString("customer_logo", url)

    override fun isEvreTro(): Boolean = prefs.getBoolean("is_qc_lite", false)

    override fun getSyncDatabaseName(): String = prefs.getString("cbl_sgw_database_name", "").orEmpty()

    override fun setSelectedProject(name: String) = prefs.saveString("selected_project", name)

    override fun getUnitSelectionFilter(): String = prefs.getString("unit_selection_applied_filter", "").orEmpty()

    /**
     * Unset, this reads -1; getRetryCount returns this same value.
     */
    override fun getPortalTokenExpiry(): Long = prefs.getLong("portal_token_expiry", -1L)

    override fun getSelectedProjectName(): String = prefs.getString("selected_project_name", "").orEmpty()

    override fun getSelectedModule(): String = prefs.getString("selected_module", "").orEmpty()

    override fun getFailedDownloadPhotos(): Set<String> =
        prefs.getStringSet("failedDownloadPhotos", mutableSetOf()) ?: emptySet()

    override fun setSavedPropertyId(id: String) = prefs.saveString("saved_property_id", id)

    override fun setSyncedProperties(value: Set<String>?) {
        // syncedProperty is also written by setFavoriteIds; null here removes the key.
        prefs.edit().putStringSet("syncedProperty", value).apply()
    }

    override fun setUserId(userId: String) = prefs.saveString("user_id", userId)

    override fun setSelectedModuleName(name: String) = prefs.saveString("selected_module_name", name)

    // The values that UserPreferences names otherwise: where a name stands for one of the keys
    // above, it reads and writes that key; the others have keys of their own.
    override fun getUserEmail(): String = getSavedPropertyId()
    /**
     * Writing an e-mail here replaces saved_property_id, so getSavedPropertyId then returns the
     * e-mail, and a later setSavedPropertyId overwrites it.
     */
    override fun setUserEmail(value: String) = setSavedPropertyId(value)
    override fun getAccountName(): String = getSelectedProject()
    override fun setAccountName(value: String) = setSelectedProject(value)
    /**
     * getOrganizationName returns the portal_token string, and setOrganizationName("x") makes
     * getPortalToken return "x".
     */
    override fun getOrganizationName(): String = getPortalToken()
    override fun setOrganizationName(value: String) = setPortalToken(value)
    override fun getUserRole(): String = getSelectedModule()
    override fun setUserRole(value: String) = setSelectedModule(value)
    override fun getSessionToken(): String = getSyncSessionKey()
    override fun setSessionToken(value: String) = setSyncSessionKey(value)
    /**
     * Shares user_login_app_version_code, so an unset expiry reads 0.
     */
    override fun getSessionExpiry(): Long = getUserLoginAppVersionCode()
    override fun setSessionExpiry(value: Long) = setUserLoginAppVersionCode(value)
    // Login writes the camera setting it fetched (firebase_camera_config) here; the camera screen
    // reads it as the default camera.
    override fun getLastSyncTimestamp(): Long = getDefaultCamera()
    /**
     * An unset timestamp reads -1, the default_camera fallback.
     */
    override fun setLastSyncTimestamp(value: Long) = setDefaultCamera(value)
    /**
     * The currency code lives in customer_id, so setCurrencyCode and setCustomerId overwrite each
     * other.
     */
    override fun getCurrencyCode(): String = getCustomerId()
    override fun setCurrencyCode(value: String) = setCustomerId(value)
    /**
     * Backed by showStepName, so sync reads false until one of the two setters runs.
     */
    override fun isSyncEnabled(): Boolean = isShowStepName()
    override fun setSyncEnabled(value: Boolean) = setShowStepName(value)
    /**
     * The theme name shares cbl_sgw_database_name with getSyncDatabaseName.
     */
    override fun getThemeName(): String = getSyncDatabaseName()
    override fun setThemeName(value: String) = setSyncDatabaseName(value)
    override fun getTimeZone(): String = getSyncServerUrl()
    override fun setTimeZone(value: String) = setSyncServerUrl(value)
    override fun getServerUrl(): String = getPortalRefreshToken()
    override fun setServerUrl(value: String) = setPortalRefreshToken(value)
    /**
     * Reads portal_token_expiry, so an unset count comes back as -1, not 0.
     */
    override fun getRetryCount(): Long = getPortalTokenExpiry()
    override fun setRetryCount(value: Long) = setPortalTokenExpiry(value)
    /**
     * Shares unit_selection_applied_filter with getUnitSelectionFilter.
     */
    override fun getLastOpenedForm(): String = getUnitSelectionFilter()
    override fun setLastOpenedForm(value: String) = setUnitSelectionFilter(value)
    /**
     * It has no getter of its own name; the value is read back through getLastSyncTime and
     * getLastReplicationTime.
     */
    override fun setLastUpdated(value: Long) = setLastReplicationTime(value)

    // Login writes the user's e-mail through setAvatarUrl and the change-password call reads getEmail.
    override fun getAvatarUrl(): String = getEmail()
    /**
     * The email key is also returned by getLastSyncDate.
     */
    override fun setAvatarUrl(value: String) = setEmail(value)
    /**
     * avatar_url_override is its own key, separate from the e-mail that the avatar URL names
     * return.
     */
    override fun getAvatarUrlOverride(): String = prefs.getString("avatar_url_override", "").orEmpty()
    override fun setAvatarUrlOverride(value: String) = prefs.saveString("avatar_url_override", value)
    // Signed out by force (the password-changed push) is the session left to reclaim that the
    // splash, the login screen and login read as isDarkTheme.
    override fun isLoggedIn(): Boolean = !isSessionReclaimRequired()
    /**
     * With session_reclaim_required absent, isLoggedIn returns true. setLoggedIn(false) stores
     * true, which also makes isDarkTheme and isSessionReclaimRequired return true.
     */
    override fun setLoggedIn(value: Boolean) = setSessionReclaimRequired(!value)
    override fun isBiometricEnabled(): Boolean = prefs.getBoolean("biometric_enabled", false)
    override fun setBiometricEnabled(value: Boolean) = prefs.edit().putBoolean("biometric_enabled", value).apply()
    // Login writes the user's name through setLocale.
    override fun getLocale(): String = getUsername()
    /**
     * The username key is also read by getUsername and getPreferredLocation.
     */
    override fun setLocale(value: String) = setUsername(value)
    // Its readers (splash routing, the login screen's e-mail prefill and logout-first check) mean
    // "the session must be reclaimed by signing in again".
    override fun isDarkTheme(): Boolean = isSessionReclaimRequired()
    /**
     * setDarkTheme(true) makes isLoggedIn return false, since both read session_reclaim_required.
     */
    override fun setDarkTheme(value: Boolean) = setSessionReclaimRequired(value)
    // Login writes the Sync Gateway session id through setAppVersion; the replicator reads it as sessionToken.
    override fun getAppVersion(): String = getSyncSessionKey()
    /**
     * The same key is also written by setSyncSessionKey and setSessionToken, so whichever runs
     * last sets the value all three getters return.
     */
    override fun setAppVersion(value: String) = setSyncSessionKey(value)
    /**
     * From here the keys belong to these names alone; unset booleans read false.
     */
    override fun isOfflineMode(): Boolean = prefs.getBoolean("offline_mode", false)
    override fun setOfflineMode(value: Boolean) = prefs.edit().putBoolean("offline_mode", value).apply()
    override fun isNotificationsEnabled(): Boolean = prefs.getBoolean("notifications_enabled", false)
    override fun setNotificationsEnabled(value: Boolean) = prefs.edit().putBoolean("notifications_enabled", value).apply()
    /**
     * cache_size reads 0 when unset.
     */
    override fun getCacheSize(): Long = prefs.getLong("cache_size", 0L)
    override fun setCacheSize(value: Long) = prefs.edit().putLong("cache_size", value).apply()
    override fun getPushToken(): String = prefs.getString("push_token", "").orEmpty()
    override fun setPushToken(value: String) = prefs.saveString("push_token", value)
    override fun getAppId(): String = prefs.getString("app_id", "").orEmpty()
    override fun setAppId(value: String) = prefs.saveString("app_id", value)
    override fun getCompanyId(): String = prefs.getString("company_id", "").orEmpty()
    override fun setCompanyId(value: String) = prefs.saveString("company_id", value)
    override fun getRegion(): String = prefs.getString("region", "").orEmpty()
    override fun setRegion(value: String) = prefs.saveString("region", value)
    /**
     * With a null default, an absent key goes through ?: to an empty set, the same result the
     * other set getters give.
     */
    override fun getRecentItems(): Set<String> = prefs.getStringSet("recent_items", null) ?: emptySet()
    /**
     * Takes a non-null set, so unlike the nullable set setters it can't remove recent_items.
     */
    override fun setRecentItems(value: Set<String>) = prefs.edit().putStringSet("recent_items", value).apply()
    // The synced properties and modules: recordSyncState writes them here, the project list and
    // the channels to pull (getLocalChanges) read them.
    override fun getFavoriteIds(): Set<String> = getSyncedProperties()
    /**
     * setFavoriteIds takes a non-null set, while setSyncedProperties also accepts null to remove
     * the key.
     */
    override fun setFavoriteIds(value: Set<String>) = setSyncedProperties(value)
    override fun getHiddenFields(): Set<String> = prefs.getStringSet("hidden_fields", null) ?: emptySet()
    override fun setHiddenFields(value: Set<String>) = prefs.edit().putStringSet("hidden_fields", value).apply()
    override fun getTags(): Set<String> = prefs.getStringSet("tags", null) ?: emptySet()
    override fun setTags(value: Set<String>) = prefs.edit().putStringSet("tags", value).apply()
    /**
     * This class never writes first_launch, so it reads true until the key is stored, and again
     * after clear().
     */
    override fun isFirstLaunch(): Boolean = prefs.getBoolean("first_launch", true)

    // Nothing writes a splash message; the key stays empty unless something does.
    override fun getSplashMessage(): String = prefs.getString("splash_message", "").orEmpty()
    // The splash's signed-in marker: the user name that login writes (setLocale) and logout clears.
    override fun getPreferredLocation(): String = getUsername()
    // The signed-in user's e-mail: the login screen prefills it and compares the typed name with it.
    override fun getLastSyncDate(): String = getEmail()
    // Written after a password change in the app; no reader names it.
    override fun setPasswordChanged(value: Boolean) = prefs.edit().putBoolean("password_changed", value).apply()
    // The project's "user may act" permission flag; no reader names it.
    override fun setAnalyticsEnabled(value: Boolean) = prefs.edit().putBoolean("analytics_enabled", value).apply()
    /**
     * Hands out the same instance: anything written through it lands in the keys these accessors
     * read, bypassing them.
     */
    override fun getSharedPrefs(): SharedPreferences = prefs
    // The sync dialog shows it as the last sync: the replicator's last replication time.
    override fun getLastSyncTime(): Long = getLastReplicationTime()
}
