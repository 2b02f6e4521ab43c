// Stand-in for the Flutter engine's FlutterRenderer, written for this project from the app's calls
// (no library code copied). Only a copied library branch that no job reaches names its nested
// type f (a cast), so both are empty.
package io.flutter.embedding.engine.renderer;

public class FlutterRenderer {
    public interface f {
    }
}
