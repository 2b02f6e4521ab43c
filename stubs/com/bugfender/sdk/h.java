// Stand-in for the Bugfender SDK's base exception, which the app's code names h, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package com.bugfender.sdk;

public class h extends Exception {
    public h(String message) {
        super(message);
    }

    public h(Throwable cause) {
        super(cause);
    }
}
