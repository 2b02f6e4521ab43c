package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class QuadTextBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * textView is a platform TextView. Because AppCompatTextView extends TextView, any of the
     * other three views could be passed here and still compile.
     */
    @NonNull
    public final TextView textView;

    @NonNull
    public final AppCompatTextView textOne;

    @NonNull
    public final AppCompatTextView textTwo;

    @NonNull
    public final AppCompatTextView textThree;

    public QuadTextBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextView textView,
            @NonNull AppCompatTextView textOne,
            @NonNull AppCompatTextView textTwo,
            @NonNull AppCompatTextView textThree) {
        this.root = root;
        this.textView = textView;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
