// Stand-in for Firebase Sessions' component registrar, written for this project from the app's
// calls (no library code copied). Only copied library branches that no job reaches call its
// factories (a(container), b(container)), so they have the plainest bodies: there are no session
// components here.
package com.google.firebase.sessions;

import com.google.firebase.components.ComponentContainer;

public final class FirebaseSessionsRegistrar {
    public static Object a(ComponentContainer container) {
        return null;
    }

    public static Object b(Object container) {
        return null;
    }
}
