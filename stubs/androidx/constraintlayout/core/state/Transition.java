/*
 * Stands in for ConstraintLayout-core's state classes (not in the served constraintlayout 2.0.4),
 * which only copied library branches of the app's merged callback classes call. Written for this
 * project from those calls: the R8-named easing helpers hand the input back.
 */
package androidx.constraintlayout.core.state;

public class Transition {
    public static float a(float fraction) { return fraction; }

    public static float b(float fraction) { return fraction; }
}
