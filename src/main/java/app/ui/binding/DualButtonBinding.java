package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

/**
 * The root is itself an AppCompatButton. button is a separate field, and getRoot returns rootView.
 */
public final class DualButtonBinding implements ViewBinding {
    

    @NonNull
    public final AppCompatButton rootView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton button;

    public DualButtonBinding(@NonNull AppCompatButton rootView,@NonNull androidx.appcompat.widget.AppCompatButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
