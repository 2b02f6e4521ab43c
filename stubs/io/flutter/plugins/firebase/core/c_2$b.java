// Stand-in for an internal reply adapter of the Flutter firebase_core plugin that the app's code
// names c_2$b, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package io.flutter.plugins.firebase.core;

import java.util.ArrayList;

public class c_2$b {
    public c_2$b(ArrayList<Object> reply, Object channelReply) {
    }
}
