package abtesting

/** The name the screens import the feature flags under: app.abtesting.ABTesting. */
typealias ABTesting = app.abtesting.ABTesting
