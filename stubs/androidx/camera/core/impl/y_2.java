// Stand-in for CameraX's string helper (the app's code names it y_2), written for this project from the app's calls (no library code
// copied). A copied library branch that no job reaches builds log lines with it: the prefix
// followed by the number.
package androidx.camera.core.impl;

public final class y_2 {
    public static String a(long number, String prefix) {
        return prefix + number;
    }
}
