/*
 * Stands in for ConstraintLayout-core's state classes (not in the served constraintlayout 2.0.4),
 * which only copied library branches of the app's merged callback classes call. Written for this
 * project from those calls: the plainest bodies that type-check; no behaviour.
 */
package androidx.constraintlayout.core.state;

public interface Interpolator {
    float getInterpolation(float fraction);
}
