/*
 * Stands in for a library internal (a renamed or obfuscated name) that only copied library code
 * calls: branches of the app's R8-merged callback classes that no job reaches. Written for this
 * project from those calls: only the members they call, with the plainest bodies that type-check;
 * no behaviour.
 */
package g4;

import j4.TreeStructure;
import o4.Children;

public class SyncPoint {
    public Tree tree = new Tree();

    public static class Tree {
        public TreeStructure structure = new TreeStructure();

        public Children valueAt(QuerySpec path) { return null; }

        public Tree subtree(QuerySpec path) { return this; }

        public Children withValue(Children value) { return value; }
    }
}
