/*
 * Stands in for a library internal (a renamed name of the analytics measurement library) that
 * only copied library code calls: ActivityActions.ofSingleChar, the consent-character helper that
 * no job reaches. Written for this project from those calls: only the members they call, with the
 * plainest bodies that type-check; no behaviour.
 */
package app.crypto.util;

public enum b1_2 {
    UNINITIALIZED
}
