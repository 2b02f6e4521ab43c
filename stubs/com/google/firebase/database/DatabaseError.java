// Stand-in for Firebase Realtime Database's DatabaseError, written for this project from the
// app's calls (no library code copied). Only a library branch that no job reaches (the Flutter
// database plugin's error mapping) calls it, so it keeps just a code and a message.
package com.google.firebase.database;

public class DatabaseError {
    public static final int UNKNOWN_ERROR = -999;

    private final int code;
    private final String message;

    private DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static DatabaseError fromException(Throwable e) {
        return new DatabaseError(UNKNOWN_ERROR, e == null ? null : e.getMessage());
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
