/*
 * Stands in for a library internal (obfuscated name) that only copied library code calls: branches
 * of the app's R8-merged callback classes that no job reaches. Written for this project from those
 * calls: only the members they call, with the plainest bodies that type-check; no behaviour.
 */
package r2;

public class i_2 {
    public Store c = new Store();
    public Guard i = new Guard();

    public static class Store {
        public Object y(l2.j_2 context) { return null; }
    }

    public static class Guard {
        public void c() { }

        public void a(long count, String name, o2.c_2.a_2 reason) { }
    }
}
