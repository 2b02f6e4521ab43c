/*
 * Stands in for a library internal (renamed) that only copied library code calls: branches of
 * app.util2.ConfigCallbacks (Crashlytics' rollout-config reader and Couchbase Lite's fleece
 * handles) that no job reaches. Written for this project from those calls: only the members they
 * call, with the plainest bodies that type-check.
 */
package app.util2;

public class RolloutConfig {
    public final String parameterKey;
    public final String parameterValue;
    public final long templateVersion;
    public final RolloutVariant rolloutVariant;

    RolloutConfig(RolloutConfigBuilder builder) {
        this.parameterKey = builder.parameterKey;
        this.parameterValue = builder.parameterValue;
        this.templateVersion = builder.templateVersion;
        this.rolloutVariant = builder.rolloutVariant;
    }

    public static class RolloutConfigBuilder {
        public String parameterKey;
        public String parameterValue;
        public long templateVersion;
        public int bits;
        public RolloutVariant rolloutVariant;

        public RolloutConfig build() {
            return new RolloutConfig(this);
        }
    }
}
