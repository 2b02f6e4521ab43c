/*
 * Answers the ABTesting flag queries by reading each flag, under a fixed key, as a boolean from
 * RemoteConfig through one private helper.
 */
package app.featureflags

import app.abtesting.ABTesting
import app.remoteconfig.RemoteConfig
import app.settings.SettingsStore

class FeatureFlags(
    private val settings: SettingsStore,
    private val remoteConfig: RemoteConfig,
) : ABTesting {
    /**
     * Each flag is a getter, not a stored value, so every access queries remoteConfig again and
     * returns its current value.
     */
    override val isFlutterTicketModule: Boolean get() = loadGoogleTestABFeatureFlag("is_flutter_ticket_module")
    override val isDprEnabled: Boolean get() = loadGoogleTestABFeatureFlag("is_dpr_enabled")
    override val isUnitCreation: Boolean get() = loadGoogleTestABFeatureFlag("unit_creation")
    override val isNewNavigationMenu: Boolean get() = loadGoogleTestABFeatureFlag("new_navigation_menu")
    override val isMaterialConsumption: Boolean get() = loadGoogleTestABFeatureFlag("is_material_consumption")
    override val isDprDateSubmittedUiEnabled: Boolean get() = loadGoogleTestABFeatureFlag("is_dpr_date_submitted_ui_enabled")
    override val isDuplicateActivityCreation: Boolean get() = loadGoogleTestABFeatureFlag("duplicate_activity_creation")

    // Reads a boolean flag from the remote configuration.
    private fun loadGoogleTestABFeatureFlag(key: String): Boolean {
        // The key is passed through unchanged; for example, isUnitCreation reads "unit_creation".
        return remoteConfig.getBoolean(key)
    }
}
