package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.jsibbold.zoomage.ZoomageView;

/**
 * Holds the views of a zoomable-image layout whose root is a CoordinatorLayout.
 */
public final class ZoomImageBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ZoomageView zoomageView;

    /**
     * primaryButton and secondaryButton are both Button, so swapping them compiles but wires each
     * button to the wrong field.
     */
    public ZoomImageBinding(@NonNull CoordinatorLayout rootView,
            @NonNull LinearLayout linearLayout, @NonNull Button primaryButton,
            @NonNull Button secondaryButton, @NonNull ImageView imageView,
            @NonNull FrameLayout frameLayout, @NonNull ZoomageView zoomageView) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.imageView = imageView;
        this.frameLayout = frameLayout;
        this.zoomageView = zoomageView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
