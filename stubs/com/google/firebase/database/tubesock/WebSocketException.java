// Stand-in for the Realtime Database client's WebSocketException, written for this project from
// the app's calls (no library code copied). Only copies of the library's socket code, reached by
// no job, throw it.
package com.google.firebase.database.tubesock;

public class WebSocketException extends RuntimeException {
    public WebSocketException(String message) {
        super(message);
    }

    public WebSocketException(String message, Throwable cause) {
        super(message, cause);
    }
}
