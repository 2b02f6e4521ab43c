/*
 * Draws a rounded-rectangle highlight around an anchored view, with an optional shadow.
 * anchorToView sets outerBounds to the view's rectangle grown by padding and records its center.
 * updateShape and applyScale pass that center and outerBounds with a scale to
 * ResolveUtils.scaleRect: updateShape fills innerBounds for the drawn path and the hit test, and
 * applyScale fills scaledBounds for the shadow. getBounds reports outerBounds, not either scaled
 * rectangle.
 */
package shapes;

import android.content.res.Resources;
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

public final class RoundRectShape extends HighlightShape {
    public final Paint paint = new Paint();
    // The bound of the inner shape
    public final RectF innerBounds;
    // The bounds of the view plus padding around it
    public final RectF outerBounds;
    public final float padding;
    public final float cornerRadius;
    public final float cornerRadiusX;
    // Center of the shape
    public final PointF center;
    // The bound of the shape after scaling, used for drawing shadow
    public final RectF scaledBounds;
    // The path used to draw the shape
    public Path path;
    // Alpha after scaling, used for drawing shadow
    public int alpha;

    public RoundRectShape() {
        this.paint.setAntiAlias(true);
        innerBounds = new RectF();
        outerBounds = new RectF();
        center = new PointF();
        scaledBounds = new RectF();
        // Sizes are given in dp and converted with the system display density; at density 2.0 the
        // corners are 4 px and the padding is 16 px.
        final float density = Resources.getSystem().getDisplayMetrics().density;
        cornerRadius = 2F * density;
        cornerRadiusX = cornerRadius;
        padding = 8F * density;
    }

    @Override
    public final void updateShape(@NonNull HighlightState state, float scale, float alphaScale) {
        // innerBounds is rebuilt from center and outerBounds on each call, then the path is
        // rebuilt from innerBounds with equal x and y corner radii.
        ResolveUtils.scaleRect(this.center, this.outerBounds, this.innerBounds, scale, true);
        this.path = new Path();
        this.path.addRoundRect(this.innerBounds, this.cornerRadiusX, this.cornerRadius, Path.Direction.CW);
    }

    @Override
    public final boolean containsPoint(float x, float y) {
        // Tests against innerBounds as updateShape last built it, which can differ from the
        // outerBounds that getBounds returns.
        return this.innerBounds.contains(x, y);
    }

    @Override
    @NonNull
    public final RectF getBounds() {
        return this.outerBounds;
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
            // The shadow uses scaledBounds from applyScale and the same corner radii as the fill.
            canvas.drawRoundRect(this.scaledBounds, this.cornerRadiusX, this.cornerRadius, this.paint);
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
        // No base alpha is stored, so the fill alpha comes only from the color given here.
        this.paint.setAlpha(Color.alpha(color));
    }

    @Override
    public final void applyScale(float scale, float alphaScale) {
        ResolveUtils.scaleRect(this.center, this.outerBounds, this.scaledBounds, scale, true);
        // For example, a shadowBaseAlpha of 128 with alphaScale 0.5 gives a shadow alpha of 64.
        this.alpha = (int) ((float) shadowBaseAlpha * alphaScale);
    }

    @Override
    public final void anchorToView(@NonNull HighlightState state, @NonNull View view, int[] offset) {
        int[] target = new int[2];
        view.getLocationInWindow(target);
        float offsetX = target[0] - offset[0];
        float offsetY = target[1] - offset[1];
        int width = view.getWidth();
        int height = view.getHeight();
        // For example, a view at window (100,200) with offset (0,50), size 80x40 and padding 16
        // gives outerBounds (84,134)-(196,206) and center (140,170); the center ignores padding
        // because padding grows every side equally.
        this.outerBounds.left = offsetX - this.padding;
        this.outerBounds.top = offsetY - this.padding;
        this.outerBounds.right = ((float) width + offsetX) + this.padding;
        this.outerBounds.bottom = ((float) height + offsetY) + this.padding;
        this.center.x = offsetX + ((float) (width / 2));
        this.center.y = offsetY + ((float) (height / 2));
    }
}
