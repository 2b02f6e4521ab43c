// Stand-in for an exception of the Bugfender SDK that the app's code names l (a wrapped failure), written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package com.bugfender.sdk;

public class l extends h {
    public l(Throwable cause) {
        super(cause);
    }
}
