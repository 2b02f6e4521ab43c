/*
 * Stands in for a library internal (a renamed or obfuscated name) that only copied library code
 * calls: branches of the app's R8-merged callback classes that no job reaches. Written for this
 * project from those calls: only the members they call, with the plainest bodies that type-check;
 * no behaviour.
 */
package T3;

/** Crashlytics' build id record (arch, library name, build id). */
public class d_2 {
    public d_2(String arch, String libraryName, String buildId) {
    }
}
