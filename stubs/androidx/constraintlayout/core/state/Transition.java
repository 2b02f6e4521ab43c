// Stand-in for ConstraintLayout core's Transition (constraintlayout-core is not on the class
// path): only a copied library branch (LibraryInfoAdapter.getInterpolation) calls its R8-named
// easing helper a, which hands the input back.
package androidx.constraintlayout.core.state;

public class Transition {
    public static float a(float v) {
        return v;
    }
}
