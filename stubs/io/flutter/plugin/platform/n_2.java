// Stand-in for an internal type of the Flutter engine's platform views that the app's code names
// n_2, written for this project from the app's calls (no library code copied). Only copied library
// branches that no job reaches use it (FocusChangeListener's else kind, DispatchRunnable kind 18),
// so its members have the plainest bodies: g.a (the channel, here null) gets "viewFocused", f
// hears a view losing focus, e(flag) does nothing.
package io.flutter.plugin.platform;

public class n_2 {
    public interface Channel {
        void a(String method, Object arguments, Object callback);
    }

    public static class Registry {
        public Channel a;
    }

    public interface FocusListener {
        void b(Object viewId);
    }

    public final Registry g = new Registry();
    public FocusListener f;

    public void e(boolean flag) {
    }
}
