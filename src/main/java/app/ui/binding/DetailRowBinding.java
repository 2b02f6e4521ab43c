package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DetailRowBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatTextView valueText;

    @NonNull
    public final AppCompatTextView detailText;

    /**
     * titleText, valueText and detailText share a type and are separated only by iconImage. Keep
     * the argument order exactly as listed, or texts land in the wrong fields.
     */
    public DetailRowBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatImageView iconImage,
            @NonNull AppCompatTextView valueText,
            @NonNull AppCompatTextView detailText) {
        this.root = root;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.valueText = valueText;
        this.detailText = detailText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
