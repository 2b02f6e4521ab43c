// Stand-in for the Flutter engine's FlutterEngine, written for this project from the app's calls
// (no library code copied). It renders nothing and runs no Dart code; it holds the messenger the
// app's channels are set up on.
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public void destroy() {
    }
}
