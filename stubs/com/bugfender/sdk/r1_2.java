// Stand-in for an internal error type of the Bugfender SDK that the app's code names r1_2, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package com.bugfender.sdk;

public class r1_2 {
    public int a;
    public String b;
}
