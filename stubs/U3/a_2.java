/*
 * Stands in for a library internal (a renamed or obfuscated name) that only copied library code
 * calls: branches of the app's R8-merged callback classes that no job reaches. Written for this
 * project from those calls: only the members they call, with the plainest bodies that type-check;
 * no behaviour.
 */
package U3;

import android.util.JsonReader;

/** Crashlytics' JSON helpers: a_3 parses one object from a reader; Encoder writes one. */
public class a_2 {
    public static final Encoder a = new Encoder();

    public static class Encoder {
        public String a(Object value) { return ""; }
    }

    public interface a_3<T> {
        T a(JsonReader reader) throws java.io.IOException;
    }
}
