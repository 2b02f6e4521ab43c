package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of a layout whose root is a CoordinatorLayout.
 */
public final class InputDialogBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;
    @NonNull
    public final Button button;
    @NonNull
    public final EditText editText;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final FrameLayout frameLayout;

    /**
     * Parameters come in a different order than the fields are declared, with editText before
     * button, so pass them positionally.
     */
    public InputDialogBinding(@NonNull CoordinatorLayout rootView, @NonNull EditText editText,
            @NonNull Button button, @NonNull ImageView imageView, @NonNull FrameLayout frameLayout) {
        this.rootView = rootView;
        this.editText = editText;
        this.button = button;
        this.imageView = imageView;
        this.frameLayout = frameLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
