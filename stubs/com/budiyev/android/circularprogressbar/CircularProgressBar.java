// Stand-in for the circular-progress-bar library's CircularProgressBar, written for this project
// from the app's calls (no library code copied): a View that draws a ring and an arc for the
// progress (0..100), or a spinning arc while indeterminate.
package com.budiyev.android.circularprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a grey ring and a dark arc from the top for progress clamped to 0..100, or a spinning
 * quarter arc while indeterminate; unlike the library, this stub reads none of the bar's own XML
 * attributes.
 */
public class CircularProgressBar extends View {
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint foreground = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    private boolean indeterminate;
    private float startAngle;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 3 * context.getResources().getDisplayMetrics().density;
        for (Paint p : new Paint[] {background, foreground}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(stroke);
        }
        background.setColor(Color.LTGRAY);
        foreground.setColor(Color.DKGRAY);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        invalidate();
    }

    public int getForegroundStrokeColor() {
        return foreground.getColor();
    }

    public void setForegroundStrokeColor(int color) {
        foreground.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = foreground.getStrokeWidth() / 2;
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawOval(bounds, background);
        if (indeterminate) {
            canvas.drawArc(bounds, startAngle, 90f, false, foreground);
            startAngle = (startAngle + 6f) % 360f;
            postInvalidateOnAnimation();
        } else {
            canvas.drawArc(bounds, -90f, 360f * progress / 100f, false, foreground);
        }
    }
}
