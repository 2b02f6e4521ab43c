package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SingleTextBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView nameText;

    /**
     * Both views are stored exactly as passed. No lookup or null check happens here.
     */
    public SingleTextBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView nameText) {
        this.root = root;
        this.nameText = nameText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
