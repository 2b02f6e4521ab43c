// The feature flags (remote config booleans) that app.featureflags.FeatureFlags reads.
package app.abtesting

interface ABTesting {
    val isFlutterTicketModule: Boolean
    val isDprEnabled: Boolean
    val isUnitCreation: Boolean
    val isNewNavigationMenu: Boolean
    val isMaterialConsumption: Boolean
    val isDprDateSubmittedUiEnabled: Boolean
    val isDuplicateActivityCreation: Boolean
}
