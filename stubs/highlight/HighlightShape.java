/*
 * Stand-in for the tap-target prompt library's focal base class, under the name its copied shapes
 * (shapes/CircleShape, shapes/RoundRectShape) extend. Not the library's code.
 */
package highlight;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

/** A highlight drawn around the tour's target view. */
public abstract class HighlightShape {
    /** Whether the shape draws its shadow ring, and that ring's alpha before scaling. */
    public boolean shadowEnabled;
    public int shadowBaseAlpha;

    public abstract void anchorToView(HighlightState state, View view, int[] offset);

    public abstract void updateShape(HighlightState state, float scale, float alphaScale);

    public abstract void applyScale(float scale, float alphaScale);

    public abstract boolean containsPoint(float x, float y);

    public abstract RectF getBounds();

    public abstract Path getPath();

    public abstract void setColor(int color);

    public abstract void draw(Canvas canvas);

    /** A point on the shape's edge at [radians], [dp] out; shapes without a radius give their bounds' center. */
    public PointF pointOnRadius(float radians, float dp) {
        RectF bounds = getBounds();
        return new PointF(bounds.centerX(), bounds.centerY());
    }
}
