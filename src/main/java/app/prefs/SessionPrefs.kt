package app.prefs

import app.storage.saveString
import data.contracts.UserPreferences

import android.content.SharedPreferences

/**
 * Each getter supplies its own default for an absent key: "" for strings, false for flags, -1 or 0
 * for longs. A getter and its setter must use the same key string.
 */
internal class SessionPrefs(
    private val prefs: SharedPreferences,
) : UserPreferences {

    override fun setSavedPropertyName(name: String) = prefs.saveString("saved_property_name", name)

    /**
     * orEmpty turns a null result into "", so callers of the String getters never see null.
     */
    override fun getSyncSessionKey(): String = prefs.getString("cbl_sgw_session_key", "").orEmpty()

    override fun getUsername(): String = prefs.getString("username", "").orEmpty()

    /**
     * The set returned belongs to SharedPreferences and must not be modified in place; copy it
     * before changing it. The null fallback makes a missing key read as empty.
     */
    override fun getPendingUploadPhotos(): Set<String> =
        prefs.getStringSet("pendingUploadPhotos", mutableSetOf()) ?: emptySet()

    override fun setDbClear(value: Boolean) = prefs.edit().putBoolean("db_clear", value).apply()

    override fun getSavedPropertyId(): String = prefs.getString("saved_property_id", "").orEmpty()

    override fun isFreshSignIn(): Boolean = prefs.getBoolean("fresh_sign_in", false)

    override fun setSyncDatabaseName(value: String?) = prefs.saveString("cbl_sgw_database_name", value)

    override fun setFailedDownloadPhotos(value: Set<String>?) {
        // Passing null to putStringSet removes the key, after which getFailedDownloadPhotos reads
        // an empty set.
        prefs.edit().putStringSet("failedDownloadPhotos", value).apply()
    }

    override fun getCustomerLogo(): String = prefs.getString("customer_logo", "").orEmpty()

    override fun setDefaultCamera(value: Long) = prefs.edit().putLong("default_camera", value).apply()

    override fun getSavedPropertyName(): String = prefs.getString("saved_property_name", "").orEmpty()

    override fun getSelectedModuleName(): String = prefs.getString("selected_module_name", "").orEmpty()

    override fun setRefreshToken(token: String) = prefs.saveString("refresh_token", token)

    override fun setCbTransformations(value: Set<String>?) {
        prefs.edit().putStringSet("cb_transformation", value).apply()
    }

    override fun isDbClear(): Boolean = prefs.getBoolean("db_clear", false)

    override fun getSyncServerUrl(): String = prefs.getString("cbl_sgw_server_url", "").orEmpty()

    override fun getUserId(): String = prefs.getString("user_id", "").orEmpty()

    override fun setSelectedModule(name: String) = prefs.saveString("selected_module", name)

    override fun setRecentNotifications(notifications: String) = prefs.saveString("notification_recent", notifications)

    override fun setUsername(username: String) = prefs.saveString("username", username)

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
     * commit writes synchronously and returns whether the write succeeded. The other setters use
     * apply, which updates memory at once and writes to disk later without reporting failure.
     */
    override fun clear(): Boolean = prefs.edit().clear().commit()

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
     * Callers get 0 until setUserLoginAppVersionCode has stored a value.
     */
    override fun getUserLoginAppVersionCode(): Long = prefs.getLong("user_login_app_version_code", 0L)

    override fun setPortalToken(token: String) = prefs.saveString("portal_token", token)

    override fun setEvreTro(value: Boolean) = prefs.edit().putBoolean("is_qc_lite", value).apply()

    override fun getSelectedProject(): String = prefs.getString("selected_project", "").orEmpty()

    override fun getCbTransformations(): Set<String> =
        prefs.getStringSet("cb_transformation", mutableSetOf()) ?: emptySet()

    override fun setAppUpdateRemind(value: Long) = prefs.edit().putLong("app_update_remind", value).apply()

    override fun getRecentNotifications(): String = prefs.getString("notification_recent", "").orEmpty()

    override fun isShowStepName(): Boolean = prefs.getBoolean("showStepName", false)

    override fun setUnitSelectionFilter(value: String?) = prefs.saveString("unit_selection_applied_filter", value)

    override fun setSessionReclaimRequired(value: Boolean) =
        prefs.edit().putBoolean("session_reclaim_required", value).apply()

    /**
     * Callers get -1 here until setDefaultCamera has stored a value.
     */
    override fun getDefaultCamera(): Long = prefs.getLong("default_camera", -1L)

    override fun setEmail(email: String) = prefs.saveString("email", email)

    override fun setRfi(value: Boolean) = prefs.edit().putBoolean("is_rfi", value).apply()

    override fun setCustomerId(customerId: String) = prefs.saveString("customer_id", customerId)

    override fun isSessionReclaimRequired(): Boolean = prefs.getBoolean("session_reclaim_required", false)

    override fun setPortalTokenExpiry(value: Long) = prefs.edit().putLong("portal_token_expiry", value).apply()

    override fun getCustomerId(): String = prefs.getString("customer_id", "").orEmpty()

    override fun setUserLoginAppVersionCode(value: Long) =
        prefs.edit().putLong("user_login_app_version_code", value).apply()

    /**
     * Callers get -1 until setLastReplicationTime has stored a value.
     */
    override fun getLastReplicationTime(): Long = prefs.getLong("last_replication_time", -1L)

    override fun setCustomerName(customerName: String) = prefs.saveString("customer_name", customerName)

    override fun setCustomerLogo(url: String) = prefs.saveString("customer_logo", url)

    override fun isEvreTro(): Boolean = prefs.getBoolean("is_qc_lite", false)

    override fun getSyncDatabaseName(): String = prefs.getString("cbl_sgw_database_name", "").orEmpty()

    override fun setSelectedProject(name: String) = prefs.saveString("selected_project", name)

    override fun getUnitSelectionFilter(): String = prefs.getString("unit_selection_applied_filter", "").orEmpty()

    /**
     * Callers get -1 until setPortalTokenExpiry has stored a value.
     */
    override fun getPortalTokenExpiry(): Long = prefs.getLong("portal_token_expiry", -1L)

    override fun getSelectedProjectName(): String = prefs.getString("selected_project_name", "").orEmpty()

    override fun getSelectedModule(): String = prefs.getString("selected_module", "").orEmpty()

    override fun getFailedDownloadPhotos(): Set<String> =
        prefs.getStringSet("failedDownloadPhotos", mutableSetOf()) ?: emptySet()

    override fun setSavedPropertyId(id: String) = prefs.saveString("saved_property_id", id)

    override fun setSyncedProperties(value: Set<String>?) {
        prefs.edit().putStringSet("syncedProperty", value).apply()
    }

    override fun setUserId(userId: String) = prefs.saveString("user_id", userId)

    override fun setSelectedModuleName(name: String) = prefs.saveString("selected_module_name", name)
}
