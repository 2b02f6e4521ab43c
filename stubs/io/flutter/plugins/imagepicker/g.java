// Stand-in for an internal type of the Flutter image_picker plugin that the app's code names g (its
// delegate), written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package io.flutter.plugins.imagepicker;

import android.app.Activity;
import android.content.Intent;
import java.util.ArrayList;

public class g {
    public enum c_2 { REAR, FRONT }

    /** What hears a picked path. */
    public interface f {
        void b(String path);
    }

    /** A picked item. */
    public static class e_2 {
    }

    /** The resizer: a(path, max width, max height, quality) gives the resized file's path. */
    public static class Resizer {
        public String a(String path, Double maxWidth, Double maxHeight, int quality) {
            return path;
        }
    }

    /** Pending options: a the image options. */
    public static class Pending {
        public Messages.f a;
    }

    public Activity b;
    public final Resizer c = new Resizer();
    public Object e;
    public c_2 i = c_2.REAR;
    public Pending o;
    public final Object p = new Object();

    public static void b(Object result) {
    }

    public void c(String code, String message) {
    }

    public void e(String path) {
    }

    public ArrayList<e_2> f(Intent data, boolean multiple) {
        return null;
    }

    public void h(ArrayList<e_2> paths) {
    }

    public void i() {
    }

    public boolean k() {
        return false;
    }

    public boolean l(Messages.f options, Object videoOptions, Object result) {
        return false;
    }
}
