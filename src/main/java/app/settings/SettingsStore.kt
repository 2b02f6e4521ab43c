// The feature flags' name for the app's stored settings (the preferences).
package app.settings

typealias SettingsStore = data.contracts.UserPreferences
