// Stand-in for Firebase Remote Config's component registrar, written for this project from the
// app's calls (no library code copied). Only a copied library branch that no job reaches
// (CallbackAdapter.transform) calls a(qualifier, container), so it has the plainest body: the
// stand-in FirebaseRemoteConfig.
package com.google.firebase.remoteconfig;

import com.google.firebase.components.ComponentContainer;

public final class RemoteConfigRegistrar {
    public static Object a(Object qualifier, ComponentContainer container) {
        return FirebaseRemoteConfig.getInstance();
    }
}
