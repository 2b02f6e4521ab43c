/*
 * Draws a circular highlight around an anchored view, with an optional shadow circle under it.
 * anchorToView must run first, because it sets the center and the bounds from baseRadius.
 * updateShape then rebuilds the filled path at the scaled radius and alpha, while applyScale sets
 * a separate radius and alpha for the shadow. draw paints the shadow, when enabled, before the
 * path, and containsPoint hit-tests against the current radius.
 */
package shapes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import highlight.HighlightShape;
import highlight.HighlightState;
import highlight.ResolveUtils;

public final class CircleShape extends HighlightShape {
    public final Paint paint = new Paint();
    // What's at the center of the circle
    public final PointF center;
    // The bounds of the shape
    public final RectF bounds;
    // Current radius of the circle
    public float radius;
    // Alpha of the set color
    public int baseAlpha;
    // The path to draw the circle
    public Path path;
    // Radius after scaling
    public float scaledRadius;
    // Alpha after scaling
    public int alpha;
    // Radius when scale = 1
    public float baseRadius;

    public CircleShape() {
        this.paint.setAntiAlias(true);
        center = new PointF();
        bounds = new RectF();
        path = new Path();
    }

    @Override
    public final void updateShape(@NonNull HighlightState state, float scale, float alphaScale) {
        // Alpha is scaled from baseAlpha, not from the paint's current alpha, so repeated calls
        // don't compound: baseAlpha 200 with alphaScale 0.5 gives 100 every time.
        this.paint.setAlpha((int) ((float) this.baseAlpha * alphaScale));
        this.radius = this.baseRadius * scale;
        // A new Path on each call, so the previous circle isn't drawn along with the new one.
        this.path = new Path();
        this.path.addCircle(this.center.x, this.center.y, this.radius, Path.Direction.CW);
    }

    @Override
    public final boolean containsPoint(float x, float y) {
        return ResolveUtils.isPointInCircle(x, y, center, radius);
    }

    @Override
    @NonNull
    public final PointF pointOnRadius(float radians, float dp) {
        // The angle passes through Math.toRadians, so it is read in degrees. The distance is
        // bounds.width() + dp, the full diameter plus dp. For example, baseRadius 50, dp 10 and
        // angle 0 give a point 110 px right of the bounds' center.
        RectF bounds = this.bounds;
        float radius = bounds.width() + dp;
        return new PointF(bounds.centerX() + ((float) Math.cos(Math.toRadians(radians))) * radius,
                bounds.centerY() + ((float) Math.sin(Math.toRadians(radians))) * radius);
    }

    @Override
    @NonNull
    public final RectF getBounds() {
        return this.bounds;
    }

    @Override
    public final void draw(@NonNull Canvas canvas) {
        if (this.shadowEnabled) {
            int beforeAlpha = this.paint.getAlpha();
            int beforeColor = this.paint.getColor();
            // A color of 0 is fully transparent, so the shadow falls back to white. Color is
            // restored before alpha because setColor also overwrites the alpha.
            if (beforeColor == 0) {
                this.paint.setColor(Color.WHITE);
            }
            this.paint.setAlpha(this.alpha);
            canvas.drawCircle(this.center.x, this.center.y, this.scaledRadius, this.paint);
            this.paint.setColor(beforeColor);
            this.paint.setAlpha(beforeAlpha);
        }
        canvas.drawPath(this.path, this.paint);
    }

    @Override
    @NonNull
    public final Path getPath() {
        return path;
    }

    @Override
    public final void setColor(@ColorInt int color) {
        this.paint.setColor(color);
        // Kept so that updateShape can scale the fill alpha from this value.
        this.baseAlpha = Color.alpha(color);
        this.paint.setAlpha(this.baseAlpha);
    }

    @Override
    public final void applyScale(float scale, float alphaScale) {
        this.scaledRadius = this.baseRadius * scale;
        // shadowBaseAlpha comes from HighlightShape; this alpha and scaledRadius are read only by
        // the shadow branch of draw.
        this.alpha = (int) ((float) this.shadowBaseAlpha * alphaScale);
    }

    @Override
    public final void anchorToView(@NonNull HighlightState state, @NonNull View view, int[] offset) {
        int[] target = new int[2];
        view.getLocationInWindow(target);
        float centerX = target[0] - offset[0];
        // Integer division halves the size, so odd sizes round down: a width of 101 adds 50. For
        // example, a view at window (300,500) with offset (0,100), size 100x60 and baseRadius 40
        // gives center (350,430) and bounds (310,390)-(390,470).
        float centerX2 = (centerX + ((float) (view.getWidth() / 2)));
        float centerY = (target[1] - offset[1]);
        float centerY2 = (centerY + ((float) (view.getHeight() / 2)));
        this.center.x = centerX2;
        this.center.y = centerY2;
        this.bounds.left = centerX2 - this.baseRadius;
        this.bounds.top = centerY2 - this.baseRadius;
        this.bounds.right = this.baseRadius + centerX2;
        this.bounds.bottom = centerY2 + this.baseRadius;
    }
}
