package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of one inflated layout; getRoot returns the top-level ConstraintLayout.
 */
public final class InputIconsBinding implements ViewBinding {
    

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView firstIcon,secondIcon,thirdIcon,fourthIcon;

    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText inputEdit;

    @NonNull
    public final TextInputLayout inputLayout;

    /**
     * The four icon parameters share a type and map by position to firstIcon through fourthIcon.
     * Swapping two compiles but binds the wrong views.
     */
    public InputIconsBinding(@NonNull ConstraintLayout rootView,@NonNull TextInputLayout inputLayout,@NonNull androidx.appcompat.widget.AppCompatEditText inputEdit,@NonNull androidx.appcompat.widget.AppCompatImageView firstIcon,@NonNull androidx.appcompat.widget.AppCompatImageView secondIcon,@NonNull androidx.appcompat.widget.AppCompatImageView thirdIcon,@NonNull androidx.appcompat.widget.AppCompatImageView fourthIcon) {
        this.rootView = rootView;
        this.inputLayout = inputLayout;
        this.inputEdit = inputEdit;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /*
     * The attachment field's callbacks show the attachment count in the input.
     */
    @NonNull
    public androidx.appcompat.widget.AppCompatEditText getAttachmentCount() {
        return inputEdit;
    }
}
