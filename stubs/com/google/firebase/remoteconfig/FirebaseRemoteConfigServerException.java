// Stand-in for Firebase Remote Config's FirebaseRemoteConfigServerException, written for this
// project from the app's calls (no library code copied). Only a copied library branch that no
// job reaches (PairHolder's fetch) builds one: (HTTP status, message, code index).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigServerException extends FirebaseRemoteConfigException {
    private final int httpStatusCode;

    public FirebaseRemoteConfigServerException(int httpStatusCode, String message, int code) {
        super(message);
        this.httpStatusCode = httpStatusCode;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }
}
