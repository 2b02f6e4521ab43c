// Stand-in for the Flutter firebase_core plugin's FlutterFirebasePlugin, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package io.flutter.plugins.firebase.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FlutterFirebasePlugin {
    public static final ExecutorService cachedThreadPool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "flutter-firebase-stand-in");
        t.setDaemon(true);
        return t;
    });
}
