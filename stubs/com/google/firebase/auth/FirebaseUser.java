// Stand-in for Firebase Authentication's FirebaseUser, written for this project from the app's
// calls (no library code copied): the signed-in user, known by its uid.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
