/*
 * Stands in for a library internal (obfuscated name) that only copied library code calls: branches
 * of the app's R8-merged callback classes that no job reaches. Written for this project from those
 * calls: only the members they call, with the plainest bodies that type-check; no behaviour.
 */
package o2;

public class c_2 {
    public enum a_2 {
        INVALID_PAYLOD
    }
}
