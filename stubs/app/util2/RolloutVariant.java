/*
 * Stands in for a library internal (renamed) that only copied library code calls: branches of
 * app.util2.ConfigCallbacks (Crashlytics' rollout-config reader and Couchbase Lite's fleece
 * handles) that no job reaches. Written for this project from those calls: only the members they
 * call, with the plainest bodies that type-check.
 */
package app.util2;

public class RolloutVariant {
    public final String rolloutId;
    public final String variantId;

    public RolloutVariant(String rolloutId, String variantId) {
        this.rolloutId = rolloutId;
        this.variantId = variantId;
    }
}
