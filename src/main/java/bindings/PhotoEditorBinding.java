package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ahmedadeltito.photoeditorsdk.BrushDrawingView;

/**
 * Holds the views of a photo-editor layout whose root is a LinearLayout.
 */
public final class PhotoEditorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final BrushDrawingView brushDrawingView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView firstLabel;
    @NonNull
    public final TextView fourthLabel;
    @NonNull
    public final TextView secondLabel;
    @NonNull
    public final TextView thirdLabel;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout toolsLayout;

    /**
     * The four TextView labels are positional and interleaved with other views: first, second,
     * third after recyclerView, and fourth last. Swapping any of them still compiles.
     */
    public PhotoEditorBinding(@NonNull LinearLayout rootView, @NonNull TextView firstLabel,
            @NonNull TextView secondLabel, @NonNull BrushDrawingView brushDrawingView,
            @NonNull RecyclerView recyclerView, @NonNull TextView thirdLabel,
            @NonNull RelativeLayout toolsLayout, @NonNull ImageView imageView,
            @NonNull TextView fourthLabel) {
        this.rootView = rootView;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.brushDrawingView = brushDrawingView;
        this.recyclerView = recyclerView;
        this.thirdLabel = thirdLabel;
        this.toolsLayout = toolsLayout;
        this.imageView = imageView;
        this.fourthLabel = fourthLabel;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
