// Stand-in for ConstraintLayout core's Interpolator (constraintlayout-core is not on the class
// path): only a copied library branch (LibraryInfoAdapter.getInterpolation) names it.
package androidx.constraintlayout.core.state;

public interface Interpolator {
    float getInterpolation(float v);
}
