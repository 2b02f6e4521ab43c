package app.abtesting

/**
 * The feature flags of A/B tests, read from remote config (FeatureFlags).
 */
interface ABTesting {
    val isFlutterTicketModule: Boolean
    val isDprEnabled: Boolean
    val isUnitCreation: Boolean
    val isNewNavigationMenu: Boolean
    val isMaterialConsumption: Boolean
    val isDprDateSubmittedUiEnabled: Boolean
    val isDuplicateActivityCreation: Boolean
}
