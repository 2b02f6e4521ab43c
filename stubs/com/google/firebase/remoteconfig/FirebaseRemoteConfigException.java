// Stand-in for Firebase Remote Config's FirebaseRemoteConfigException, written for this project
// from the app's calls (no library code copied). Its code enum keeps the name the app's code uses
// (a_2); only copied library branches that no job reaches read it.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigException extends com.google.firebase.FirebaseException {
    public enum a_2 {
        UNKNOWN
    }

    private final a_2 code;

    public FirebaseRemoteConfigException(String message) {
        super(message);
        this.code = a_2.UNKNOWN;
    }

    public FirebaseRemoteConfigException(String message, a_2 code) {
        super(message);
        this.code = code;
    }

    public a_2 getCode() {
        return code;
    }
}
