package com.cytatec.handoff

import app.di2.GeneratedApplication

/**
 * The application (the manifest's android:name). GeneratedApplication, the hand-kept copy of
 * Hilt's Hilt_HandOffApplication, builds the app component (app.di2.AppComponent) and injects it.
 */
class HandOffApplication : GeneratedApplication()
