// Stand-in for the photo editor SDK's PhotoEditor, written for this project from the app's calls
// (no library code copied): it joins the photo's parent view and the brush view that draws on it.
package photoeditor;

import android.view.View;
import com.ahmedadeltito.photoeditorsdk.BrushDrawingView;

public class PhotoEditor {
    public static class Builder {
        public View parentView;
        public BrushDrawingView brushDrawingView;
    }

    public final View parentView;
    public final BrushDrawingView brushDrawingView;

    public PhotoEditor(Builder builder) {
        this.parentView = builder.parentView;
        this.brushDrawingView = builder.brushDrawingView;
    }

    /** The view whose drawing is saved: the photo's parent view. */
    public View getRootView() {
        return parentView;
    }

    /** Removes everything drawn on the photo. */
    public void clearAllViews() {
        if (brushDrawingView != null) brushDrawingView.clearAll();
    }
}
