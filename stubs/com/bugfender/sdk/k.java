// Stand-in for an exception of the Bugfender SDK that the app's code names k (an error answer), written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package com.bugfender.sdk;

public class k extends h {
    public k(r1_2 error) {
        super(error == null ? null : error.b);
    }
}
