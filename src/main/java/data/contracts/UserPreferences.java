/*
 * Declares one stored value per getter and setter pair, in three groups: general account and
 * settings values, values kept under the implementation's own keys, and the reads of the start and
 * login path. The default methods add no storage. Each of them except getPackageName reads or
 * writes a value declared above, so two names can reach one stored value. getPackageName returns a
 * fixed string instead of a stored value.
 */
package data.contracts;

import java.util.Set;

/**
 * Stored user, session, settings and sync values (UserPreferences.kt names the same values as
 * Kotlin properties; app.prefs.SessionPrefs implements them on SharedPreferences). Java, so that
 * Kotlin callers can use both the property form (prefs.userId) and the getter/setter form.
 */
public interface UserPreferences {
    // The values that UserPreferences.kt declares; SessionPrefs maps the misleading names to their keys.
    String getUserEmail();
    void setUserEmail(String value);
    String getAccountName();
    void setAccountName(String value);
    String getOrganizationName();
    void setOrganizationName(String value);
    String getAvatarUrl();
    void setAvatarUrl(String value);
    String getAvatarUrlOverride();
    void setAvatarUrlOverride(String value);
    String getUserRole();
    void setUserRole(String value);
    String getSessionToken();
    void setSessionToken(String value);
    long getSessionExpiry();
    void setSessionExpiry(long value);
    /**
     * Boolean getters take the is prefix, so Kotlin reads each as a property named like
     * isLoggedIn, written through setLoggedIn.
     */
    boolean isLoggedIn();
    void setLoggedIn(boolean value);
    boolean isBiometricEnabled();
    void setBiometricEnabled(boolean value);
    String getLocale();
    void setLocale(String value);
    String getTimeZone();
    void setTimeZone(String value);
    String getCurrencyCode();
    void setCurrencyCode(String value);
    boolean isDarkTheme();
    void setDarkTheme(boolean value);
    String getThemeName();
    void setThemeName(String value);
    String getAppVersion();
    void setAppVersion(String value);
    boolean isOfflineMode();
    void setOfflineMode(boolean value);
    boolean isNotificationsEnabled();
    void setNotificationsEnabled(boolean value);
    boolean isSyncEnabled();
    void setSyncEnabled(boolean value);
    /**
     * Timestamps, sizes and counts are longs, so a Kotlin caller compares them with Long values
     * such as 1L.
     */
    long getLastSyncTimestamp();
    void setLastSyncTimestamp(long value);
    long getCacheSize();
    void setCacheSize(long value);
    long getRetryCount();
    void setRetryCount(long value);
    String getPushToken();
    void setPushToken(String value);
    String getAppId();
    void setAppId(String value);
    String getCompanyId();
    void setCompanyId(String value);
    String getRegion();
    void setRegion(String value);
    Set<String> getRecentItems();
    void setRecentItems(Set<String> value);
    Set<String> getFavoriteIds();
    void setFavoriteIds(Set<String> value);
    Set<String> getHiddenFields();
    void setHiddenFields(Set<String> value);
    String getLastOpenedForm();
    void setLastOpenedForm(String value);
    String getServerUrl();
    void setServerUrl(String value);
    Set<String> getTags();
    void setTags(Set<String> value);
    /**
     * setLastUpdated has no getter and isFirstLaunch has no setter, so this interface can only
     * write the one and only read the other.
     */
    void setLastUpdated(long value);
    boolean isFirstLaunch();

    // The values that SessionPrefs stores under its own keys.
    boolean clear();
    Set<String> getCbTransformations();
    String getCustomerId();
    String getCustomerLogo();
    String getCustomerName();
    /**
     * FBCameraXActivity turns on useNativeCamera only when this equals 1L; any other value, 0
     * included, leaves it off.
     */
    long getDefaultCamera();
    String getEmail();
    /**
     * Photo paths are held as string sets, so a path appears at most once in each and no order is
     * kept.
     */
    Set<String> getFailedDownloadPhotos();
    long getLastReplicationTime();
    Set<String> getPendingUploadPhotos();
    String getPortalRefreshToken();
    String getPortalToken();
    long getPortalTokenExpiry();
    String getRecentNotifications();
    String getRefreshToken();
    String getSavedPropertyId();
    String getSavedPropertyName();
    String getSelectedModule();
    String getSelectedModuleName();
    String getSelectedProject();
    String getSelectedProjectName();
    String getSyncDatabaseName();
    String getSyncServerUrl();
    String getSyncSessionKey();
    Set<String> getSyncedProperties();
    String getUnitSelectionFilter();
    String getUserId();
    long getUserLoginAppVersionCode();
    String getUsername();
    boolean isDbClear();
    boolean isEvreTro();
    boolean isFreshSignIn();
    boolean isRfi();
    boolean isSessionReclaimRequired();
    boolean isShowStepName();
    /**
     * setAppUpdateRemind has no getter in this interface, so the value can be written here but not
     * read back.
     */
    void setAppUpdateRemind(long value);
    void setCbTransformations(Set<String> value);
    void setCustomerId(String customerId);
    void setCustomerLogo(String url);
    void setCustomerName(String customerName);
    void setDbClear(boolean value);
    void setDefaultCamera(long value);
    void setEmail(String email);
    void setEvreTro(boolean value);
    void setFailedDownloadPhotos(Set<String> value);
    void setFreshSignIn(boolean value);
    void setLastReplicationTime(long value);
    void setPendingUploadPhotos(Set<String> value);
    void setPortalRefreshToken(String value);
    void setPortalToken(String token);
    void setPortalTokenExpiry(long value);
    void setRecentNotifications(String notifications);
    void setRefreshToken(String token);
    void setRfi(boolean value);
    void setSavedPropertyId(String id);
    void setSavedPropertyName(String name);
    void setSelectedModule(String name);
    void setSelectedModuleName(String name);
    void setSelectedProject(String name);
    void setSelectedProjectName(String name);
    void setSessionReclaimRequired(boolean value);
    void setShowStepName(boolean value);
    void setSyncDatabaseName(String value);
    void setSyncServerUrl(String value);
    void setSyncSessionKey(String value);
    void setSyncedProperties(Set<String> value);
    void setUnitSelectionFilter(String value);
    void setUserId(String userId);
    void setUserLoginAppVersionCode(long value);
    void setUsername(String username);

    // The selection names the repositories use (ProjectRepositoryImpl, DataProcessor), on the keys above.
    default String getProjectId() { return getSelectedProject(); }
    /**
     * Writes the selectedProject value, so after setProjectId("p1") both getProjectId() and
     * getSelectedProject() return "p1".
     */
    default void setProjectId(String value) { setSelectedProject(value); }
    default String getProjectName() { return getSelectedProjectName(); }
    default void setProjectName(String value) { setSelectedProjectName(value); }
    /**
     * getModuleId and setModuleId share the selectedModule value, and the module name methods
     * share selectedModuleName; writing through either name changes what both names read.
     */
    default String getModuleId() { return getSelectedModule(); }
    default void setModuleId(String value) { setSelectedModule(value); }
    default String getModuleName() { return getSelectedModuleName(); }
    default void setModuleName(String value) { setSelectedModuleName(value); }
    default String getPropertyId() { return getSavedPropertyId(); }
    default void setPropertyId(String value) { setSavedPropertyId(value); }
    default String getPropertyName() { return getSavedPropertyName(); }
    default void setPropertyName(String value) { setSavedPropertyName(value); }
    /**
     * Read-only name for the syncedProperties set; there is no setLocalChanges, so the set changes
     * only through setSyncedProperties.
     */
    default Set<String> getLocalChanges() { return getSyncedProperties(); }
    // The local database is named after the Sync Gateway database it pulls (empty before sign-in).
    default String getDatabaseName() { return getSyncDatabaseName(); }
    // The user name the progress logs carry, and the REST bearer token (as CachingAuthInterceptor sends it).
    default String getUserName() { return getUsername(); }
    /**
     * Returns whatever setOrganizationName stored, so setOrganizationName("x") makes
     * getAccessToken() return "x".
     */
    default String getAccessToken() { return getOrganizationName(); }

    // The start and login path's names (SessionPrefs says which key each one reads).
    String getSplashMessage();
    /**
     * These six have no default, so every implementation must supply them itself.
     */
    String getPreferredLocation();
    String getLastSyncDate();
    void setPasswordChanged(boolean value);
    void setAnalyticsEnabled(boolean value);
    /**
     * Returns a SharedPreferences, through which callers can read or write keys that no method
     * here names.
     */
    android.content.SharedPreferences getSharedPrefs();
    /**
     * Declared apart from getLastSyncTimestamp and getLastReplicationTime; the interface does not
     * tie it to either of them.
     */
    long getLastSyncTime();

    // The package name DataProcessor's kind 6 compares a value with when it is given none: the app's
    // own (the manifest package).
    default String getPackageName() { return "com.cytatec.handoff"; }
}
