package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageTextPairBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final AppCompatTextView textOne;

    @NonNull
    public final AppCompatTextView textTwo;

    /**
     * root comes last here, unlike the field order. Passing it first fails to compile, but textOne
     * and textTwo share a type and can be swapped unnoticed.
     */
    public ImageTextPairBinding(
            @NonNull AppCompatImageView imageView,
            @NonNull AppCompatTextView textOne,
            @NonNull AppCompatTextView textTwo,
            @NonNull ConstraintLayout root) {
        this.root = root;
        this.imageView = imageView;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
