// Stand-in for an internal type of the Flutter firebase_core plugin that the app's code names c_2, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package io.flutter.plugins.firebase.core;

import java.util.ArrayList;

public final class c_2 {
    public static Object a(ArrayList<Object> reply, Object channelReply) {
        return null;
    }
}
