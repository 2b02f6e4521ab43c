/*
 * Binds the views of the photo_editor layout: a LinearLayout root with four labels, a brush
 * drawing view, a recycler view, a tools layout and an image view. inflate inflates the layout
 * unattached and passes its root to bind. bind looks up the eight children by ID one at a time and
 * throws with the first missing ID, so a binding that is returned has every field set. Two extra
 * getters expose the tools layout and the brush view under the names the image preview screen
 * uses.
 */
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
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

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
     * Parameter order follows the lookup order in bind, not the field order; four of the
     * parameters are TextView, so a swap among them would compile and bind the wrong label.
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

    /*
     * The names the image preview screen gives the photo editor's parent layout and drawing view.
     */
    @NonNull
    public RelativeLayout getParentView() {
        return toolsLayout;
    }

    @NonNull
    public BrushDrawingView getTools() {
        return brushDrawingView;
    }

    @NonNull
    public static PhotoEditorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no container layout params until the caller
        // adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // Inflated unattached and then added by hand, because with attachToRoot true
        // LayoutInflater returns the parent and bind needs the layout root. attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.photo_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoEditorBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // A break from any lookup skips the return and falls through to the throw, with id set to
        // the failing view. For example, if recyclerView is absent, the three earlier lookups
        // succeed, id becomes R.id.recyclerView and that ID is reported; later views are never
        // looked up.
        missingId: {
            id = R.id.firstLabel;
            TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = R.id.secondLabel;
            TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = R.id.brushDrawingView;
            BrushDrawingView brushDrawingView = ViewBindings.findChildViewById(rootView, id);
            if (brushDrawingView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.thirdLabel;
            TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
            if (thirdLabel == null) {
                break missingId;
            }

            id = R.id.toolsLayout;
            RelativeLayout toolsLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolsLayout == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.fourthLabel;
            TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
            if (fourthLabel == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout root isn't a LinearLayout.
            return new PhotoEditorBinding((LinearLayout) rootView, firstLabel, secondLabel, brushDrawingView, recyclerView, thirdLabel, toolsLayout, imageView, fourthLabel);
        }
        // getResourceName gives the package:id/name form of the failing ID, so the message names
        // the missing view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
