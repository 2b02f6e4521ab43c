// Stand-in for an internal type of the Flutter camera plugin that the app's code names u_2 (its
// event senders), written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package io.flutter.plugins.camera;

public class u_2 {
    public Messages.c_2 b = new Messages.c_2();
    public Messages.c_2 c = new Messages.c_2();
}
