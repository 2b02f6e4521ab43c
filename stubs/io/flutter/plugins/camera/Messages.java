// Stand-in for the Flutter camera plugin's generated Messages, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package io.flutter.plugins.camera;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;
import java.util.ArrayList;

public final class Messages {
    public static class FlutterError extends RuntimeException {
        public final String code;
        public final Object details;

        public FlutterError(Object details, String code, String message) {
            super(message);
            this.code = code;
            this.details = details;
        }
    }

    /** A reply that carries no value: a() success, b(error) failure. */
    public interface r_2 {
        void a();

        void b(Throwable error);
    }

    /** A reply with a value: a(result) success, b(error) failure. */
    public interface q_2<T> {
        void a(T result);

        void b(Throwable error);
    }

    public interface VoidResult {
        void success();

        void error(Throwable error);
    }

    /** The codec holder: d is the codec the camera channels use. */
    public static class d_2 {
        public static final MessageCodec<Object> d = new StandardMessageCodec();
    }

    /** A channel owner: a is its messenger, b the suffix of its channel names. */
    public static class c_2 {
        public Object a;
        public String b = "";
    }

    public enum h { PORTRAIT_UP, PORTRAIT_DOWN, LANDSCAPE_LEFT, LANDSCAPE_RIGHT }

    public static class m_2 {
    }

    public static FlutterError a(String channelName) {
        return createConnectionError(channelName);
    }

    public static FlutterError createConnectionError(String channelName) {
        return new FlutterError("", "channel-error", "Unable to establish connection on channel: '" + channelName + "'.");
    }

    public static ArrayList<Object> wrapError(Throwable t) {
        ArrayList<Object> out = new ArrayList<>();
        out.add(t.toString());
        out.add(t.getClass().getSimpleName());
        out.add(null);
        return out;
    }
}
