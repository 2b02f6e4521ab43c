// Stand-in for Firebase Authentication's AuthResult, written for this project from the app's
// calls (no library code copied): the result of a sign-in, holding the user.
package com.google.firebase.auth;

public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
