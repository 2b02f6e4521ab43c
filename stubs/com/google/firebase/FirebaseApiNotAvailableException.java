// Stand-in for Firebase's FirebaseApiNotAvailableException, written for this project from the
// app's calls (no library code copied). Only a copied library branch that no job reaches tests
// for it.
package com.google.firebase;

public class FirebaseApiNotAvailableException extends FirebaseException {
    public FirebaseApiNotAvailableException(String message) {
        super(message);
    }
}
