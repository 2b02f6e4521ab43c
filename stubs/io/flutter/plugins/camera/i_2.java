// Stand-in for an internal type of the Flutter camera plugin that the app's code names i_2, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package io.flutter.plugins.camera;

public class i_2 {
    public Object d(String name, Messages.m_2 settings) {
        return null;
    }

    public static void a(Exception error, Messages.q_2<?> reply) {
        reply.b(error);
    }
}
