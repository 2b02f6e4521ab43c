// Stand-in for an internal job type of Google Analytics for Firebase that the app's code names zzov
// (a pending trigger: c its id, b its time), written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package com.google.android.gms.measurement.internal;

public class zzov {
    public long b;
    public int c;
}
