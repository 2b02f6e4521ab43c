// Stand-in for an internal type of Firebase Remote Config that the app's code names b (a set of
// fetched values), written for this project from the app's calls (no library code copied). Only
// copied library branches that no job reaches read it: d is its experiments list.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONArray;

public class b {
    public JSONArray d = new JSONArray();
}
