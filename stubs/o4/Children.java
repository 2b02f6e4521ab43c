/*
 * Stands in for a library internal (a renamed or obfuscated name) that only copied library code
 * calls: branches of the app's R8-merged callback classes that no job reaches. Written for this
 * project from those calls: only the members they call, with the plainest bodies that type-check;
 * no behaviour.
 */
package o4;

import g4.QuerySpec;
import java.util.Collections;
import java.util.Iterator;

public class Children implements Iterable<Entry> {
    public boolean isEmpty() { return true; }

    public Children put(Path key, Children value) { return this; }

    public Children childAt(QuerySpec path) { return this; }

    public Children getNodeAt(Path path) { return this; }

    @Override
    public Iterator<Entry> iterator() { return Collections.emptyIterator(); }
}
