// Stand-in for Firebase Analytics' connector registrar, written for this project from the app's
// calls (no library code copied). Only a copied library branch that no job reaches (AppUtils)
// calls its component factory, so it has the plainest body: there is no analytics connector here.
package com.google.firebase.analytics.connector.internal;

import com.google.firebase.components.ComponentContainer;

public final class AnalyticsConnectorRegistrar {
    public static Object _lambda$getComponents$0(ComponentContainer container) {
        return null;
    }
}
