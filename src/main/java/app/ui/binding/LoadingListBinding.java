package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one inflated layout; getRoot returns the top-level ConstraintLayout.
 */
public final class LoadingListBinding implements ViewBinding {
    

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Declared third, first, second, but the constructor takes them as first, second, third.
     */
    @NonNull
    public final AppCompatTextView thirdText,firstText,secondText;

    @NonNull
    public final androidx.core.widget.ContentLoadingProgressBar progressBar;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton actionButton;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * A ConstraintLayout Group: setting its visibility applies to every view it references.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group contentGroup;

    public LoadingListBinding(@NonNull ConstraintLayout rootView,@NonNull androidx.core.widget.ContentLoadingProgressBar progressBar,@NonNull androidx.appcompat.widget.AppCompatButton actionButton,@NonNull androidx.constraintlayout.widget.Group contentGroup,@NonNull androidx.recyclerview.widget.RecyclerView recyclerView,@NonNull AppCompatTextView firstText,@NonNull AppCompatTextView secondText,@NonNull AppCompatTextView thirdText) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.actionButton = actionButton;
        this.contentGroup = contentGroup;
        this.recyclerView = recyclerView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
