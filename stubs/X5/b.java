/*
 * Stands in for a library internal (obfuscated name) that only copied library code calls: branches
 * of the app's R8-merged callback classes that no job reaches. Written for this project from those
 * calls: only the members they call, with the plainest bodies that type-check; no behaviour.
 */
package X5;

public class b {
    public interface d_2 {
        void e(Object reply);
    }

    public interface c_2<T> {
        void f(T message, a_2<T> reply);
    }
}
