// Stand-in for the photo editor SDK's BrushDrawingView, written for this project from the app's
// calls (no library code copied): a View that, in brush mode, draws the finger's strokes in the
// brush colour. The app's eraser reaches two fields under the names its code uses: d (the stroke
// paint) and b (the eraser width); setBrushEraserColor sets the colour strokes are drawn with.
package com.ahmedadeltito.photoeditorsdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import photoeditor.OnPhotoEditorSDKListener;

public class BrushDrawingView extends View {
    public final Paint d = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float b;

    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    private Path current;
    private boolean brushDrawingMode;
    private OnPhotoEditorSDKListener listener;

    public BrushDrawingView(Context context) {
        this(context, null);
    }

    public BrushDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        b = 50 * density;
        d.setStyle(Paint.Style.STROKE);
        d.setStrokeJoin(Paint.Join.ROUND);
        d.setStrokeCap(Paint.Cap.ROUND);
        d.setStrokeWidth(25 * density);
        d.setColor(Color.BLACK);
    }

    public void setOnPhotoEditorSDKListener(OnPhotoEditorSDKListener listener) {
        this.listener = listener;
    }

    public void setBrushDrawingMode(boolean brushDrawingMode) {
        this.brushDrawingMode = brushDrawingMode;
        setVisibility(brushDrawingMode ? VISIBLE : GONE);
    }

    public int getBrushColor() {
        return d.getColor();
    }

    public void setBrushColor(int color) {
        d.setXfermode(null);
        d.setColor(color);
    }

    public void setBrushEraserColor(int color) {
        d.setColor(color);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!brushDrawingMode) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Path();
                current.moveTo(x, y);
                paths.add(current);
                paints.add(new Paint(d));
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) current.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = null;
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    /** Removes every stroke drawn so far. */
    public void clearAll() {
        paths.clear();
        paints.clear();
        current = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < paths.size(); i++) canvas.drawPath(paths.get(i), paints.get(i));
    }
}
