/*
 * Declares the values a user and session carry as read-write properties, grouped as identity,
 * session, settings, sync, device and misc. Only isFirstLaunch is read-only. lastUpdated has no
 * property, only a setter method.
 */
package data.contracts

interface UserPreferences {

    // ── user identity ──────────────────────────────────────────────────────
    var userId: String
    var userEmail: String
    var accountName: String
    var organizationName: String
    var avatarUrl: String
    var avatarUrlOverride: String
    var userRole: String

    // ── session ────────────────────────────────────────────────────────────
    var sessionToken: String
    /**
     * Held as a Long, like lastSyncTimestamp, cacheSize and retryCount.
     */
    var sessionExpiry: Long
    var isLoggedIn: Boolean
    var isBiometricEnabled: Boolean

    // ── settings ───────────────────────────────────────────────────────────
    var locale: String
    var timeZone: String
    var currencyCode: String
    var isDarkTheme: Boolean
    var themeName: String
    var appVersion: String
    var isOfflineMode: Boolean
    var isNotificationsEnabled: Boolean

    // ── sync ───────────────────────────────────────────────────────────────
    var isSyncEnabled: Boolean
    var lastSyncTimestamp: Long
    var cacheSize: Long
    /**
     * Write-only: this interface offers no member that reads the value back.
     */
    fun setLastUpdated(value: Long)
    var retryCount: Long

    // ── device / app ───────────────────────────────────────────────────────
    var pushToken: String
    var appId: String
    var companyId: String

    // ── misc ───────────────────────────────────────────────────────────────
    var region: String
    /**
     * Typed as a read-only Set, as favoriteIds, hiddenFields and tags are, so a change is made by
     * assigning a whole new set.
     */
    var recentItems: Set<String>
    var favoriteIds: Set<String>
    var hiddenFields: Set<String>
    var lastOpenedForm: String

    val isFirstLaunch: Boolean

    var serverUrl: String

    var tags: Set<String>
}
