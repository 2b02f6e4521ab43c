/*
 * Stands in for a library internal (a renamed or obfuscated name) that only copied library code
 * calls: branches of the app's R8-merged callback classes that no job reaches (here
 * app.handlers.ProjectDataHelper's Analytics measurement consent and event roles). Written for
 * this project from those calls: only the members they call, with the plainest bodies that
 * type-check; no behaviour.
 */
package app.crypto.util;

/** Analytics measurement's consent status source. */
public enum j_2 {
    UNSET, API, MANIFEST, INITIALIZATION, TCF;

    public static char zza(j_2 status) { return '0'; }
}
