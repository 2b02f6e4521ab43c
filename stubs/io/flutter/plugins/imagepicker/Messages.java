// Stand-in for the Flutter image_picker plugin's generated Messages, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package io.flutter.plugins.imagepicker;

import java.util.ArrayList;

public final class Messages {
    public static class FlutterError extends RuntimeException {
        public final String code;

        public FlutterError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The picker API the plugin serves. */
    public interface e_2 {
    }

    /** General options: a allow multiple, b use the photo picker. */
    public static class d_2 {
        public boolean a;
        public boolean b;
    }

    /** Image selection options: a max width, b max height, c quality. */
    public static class f {
        public Double a;
        public Double b;
        public Long c = 100L;
    }

    /** Media selection options: a the image options. */
    public static class g {
        public f a = new f();
    }

    public enum j_2 { REAR, FRONT }

    public enum l { CAMERA, GALLERY }

    /** A source: a camera or gallery, b which camera. */
    public static class k {
        public l a = l.GALLERY;
        public j_2 b;
    }

    public static ArrayList<Object> a(Throwable t) {
        ArrayList<Object> out = new ArrayList<>();
        out.add(t.toString());
        out.add(t.getClass().getSimpleName());
        out.add(null);
        return out;
    }
}
