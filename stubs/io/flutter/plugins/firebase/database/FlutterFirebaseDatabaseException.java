// Stand-in for the Flutter firebase_database plugin's FlutterFirebaseDatabaseException, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package io.flutter.plugins.firebase.database;

import com.google.firebase.database.DatabaseError;
import java.util.HashMap;
import java.util.Map;

public class FlutterFirebaseDatabaseException extends Exception {
    private final String code;
    private final Map<String, Object> additionalData = new HashMap<>();

    public FlutterFirebaseDatabaseException(String code, String message) {
        super(message);
        this.code = code;
    }

    public static FlutterFirebaseDatabaseException fromDatabaseError(DatabaseError error) {
        return new FlutterFirebaseDatabaseException(String.valueOf(error.getCode()), error.getMessage());
    }

    public static FlutterFirebaseDatabaseException unknown(String message) {
        return new FlutterFirebaseDatabaseException("unknown", message == null ? "An unknown error occurred" : message);
    }

    public String getCode() {
        return code;
    }

    public Map<String, Object> getAdditionalData() {
        return additionalData;
    }
}
