/*
 * Holds the views of a progress card with a LinearLayout root: four texts, two images, a frame and
 * a circular progress bar. There is no bind or inflate here, so the caller must find every view
 * and pass it to the constructor, which stores them as given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.budiyev.android.circularprogressbar.CircularProgressBar;

public final class ProgressCardBinding implements ViewBinding {
    

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView titleText,primaryText,secondaryText,tertiaryText;

    @NonNull
    public final android.widget.ImageView avatarImage,badgeImage;

    @NonNull
    public final android.widget.FrameLayout frameLayout;

    @NonNull
    public final CircularProgressBar progressBar;

    /**
     * Order matters here: titleText comes before the progress bar, while the other three texts
     * come last. Same-typed arguments swap without a compile error.
     */
    public ProgressCardBinding(@NonNull LinearLayout rootView,@NonNull AppCompatTextView titleText,@NonNull CircularProgressBar progressBar,@NonNull android.widget.ImageView avatarImage,@NonNull android.widget.ImageView badgeImage,@NonNull android.widget.FrameLayout frameLayout,@NonNull AppCompatTextView primaryText,@NonNull AppCompatTextView secondaryText,@NonNull AppCompatTextView tertiaryText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.frameLayout = frameLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
