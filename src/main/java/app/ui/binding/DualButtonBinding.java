/*
 * Wraps a layout whose root is itself the only bound view, a button. rootView and button hold the
 * same object, and the getter pair returns that one button under two names. inflate creates the
 * layout and hands its root to bind, which only checks for null and casts.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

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

    /*
     * The inspection row's names: the row is the button itself.
     */
    @NonNull
    public AppCompatButton getFirstButton() {
        return rootView;
    }

    @NonNull
    public androidx.appcompat.widget.AppCompatButton getSecondButton() {
        return button;
    }

    @NonNull
    public static DualButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DualButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // The parent is passed with attach false so its layout params apply, then the root is
        // added by hand. attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.dual_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DualButtonBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not an AppCompatButton throws ClassCastException here.
        return new DualButtonBinding((AppCompatButton) rootView, (androidx.appcompat.widget.AppCompatButton) rootView);
    }
}
