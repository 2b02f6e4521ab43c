/*
 * Stands in for a library internal (obfuscated name) that only copied library code calls: branches
 * of the app's R8-merged callback classes that no job reaches. Written for this project from those
 * calls: only the members they call, with the plainest bodies that type-check; no behaviour.
 */
package r2;

import java.util.Collections;

public class k {
    public Store b = new Store();
    public Scheduler c = new Scheduler();

    public static class Store {
        public Iterable<Object> r() { return Collections.emptyList(); }
    }

    public static class Scheduler {
        public void b(Object context, int attempt) { }
    }
}
