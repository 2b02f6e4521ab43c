/*
 * Stand-in written for this project: part of the small replacement for the HandOff app's backend
 * (stubs/server, see StandInServer). Not the real service.
 */
package server;

/** An HTTP error answered with the app's error body {"status":"error","message":...}. */
final class HttpError extends RuntimeException {
    final int code;

    HttpError(int code, String message) {
        super(message);
        this.code = code;
    }
}
