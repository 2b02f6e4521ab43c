package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of one list screen with an animation. Every field is final, so a binding keeps
 * the same view instances for as long as it exists.
 */
public final class AnimatedListBinding implements ViewBinding {

    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView emptyText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView actionText;

    @NonNull
    public final AppCompatTextView footerText;

    @NonNull
    public final AppCompatTextView badgeText;

    public AnimatedListBinding(
            @NonNull CoordinatorLayout root,
            @NonNull AppCompatTextView titleText,
            @NonNull LottieAnimationView animationView,
            @NonNull RecyclerView recyclerView,
            @NonNull AppCompatTextView emptyText,
            @NonNull AppCompatTextView subtitleText,
            @NonNull AppCompatTextView actionText,
            @NonNull AppCompatTextView footerText,
            @NonNull AppCompatTextView badgeText) {
        this.root = root;
        this.titleText = titleText;
        this.animationView = animationView;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.footerText = footerText;
        this.badgeText = badgeText;
    }

    /**
     * Returns the CoordinatorLayout typed as View. Use the root field when the layout type is
     * needed.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
