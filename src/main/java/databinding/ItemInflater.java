/*
 * Holds the splash screen's root and its four child views as typed fields. Unlike the other
 * bindings it has no inflate or bind, so whoever builds it must find each view and pass it to the
 * constructor, which stores them without checking. getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the splash screen (layout activity_on_boarding_splash), built by hand in
 * OnBoardingSplashActivity.inflateBinding: the image, the preloader, the loading text and a label.
 */
public final class ItemInflater implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final ProgressBar preloader;

    @NonNull
    public final AppCompatTextView loadingText;

    @NonNull
    public final TextView label;

    public ItemInflater(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView image,
            @NonNull ProgressBar preloader, @NonNull AppCompatTextView loadingText,
            @NonNull TextView label) {
        // The constructor is the only place these final fields are set, so one instance keeps the
        // same views for its whole life.
        this.rootView = rootView;
        this.image = image;
        this.preloader = preloader;
        this.loadingText = loadingText;
        this.label = label;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
