// Stand-in for Firebase Realtime Database's DatabaseException, written for this project from the
// app's calls (no library code copied): the error the stand-in references report.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
