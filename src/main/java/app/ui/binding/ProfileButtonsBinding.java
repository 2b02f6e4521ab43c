package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one inflated layout; getRoot returns the top-level LinearLayout.
 */
public final class ProfileButtonsBinding implements ViewBinding {
    

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView firstLabel,secondLabel;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView nameText,statusText;

    @NonNull
    public final android.widget.ImageView coverImage;

    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatarImage;

    @NonNull
    public final android.widget.Button firstButton,secondButton,thirdButton,fourthButton,fifthButton;

    /**
     * Argument order differs from field order. The five Button parameters map by position to
     * firstButton through fifthButton. nameText and statusText share a type despite sitting far
     * apart. Swaps among same-typed parameters compile but bind the wrong views.
     */
    public ProfileButtonsBinding(@NonNull LinearLayout rootView,@NonNull TextView nameText,@NonNull android.widget.ImageView coverImage,@NonNull de.hdodenhof.circleimageview.CircleImageView avatarImage,@NonNull android.widget.Button firstButton,@NonNull android.widget.Button secondButton,@NonNull android.widget.Button thirdButton,@NonNull android.widget.Button fourthButton,@NonNull android.widget.Button fifthButton,@NonNull AppCompatTextView firstLabel,@NonNull AppCompatTextView secondLabel,@NonNull TextView statusText,@NonNull View divider) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.coverImage = coverImage;
        this.avatarImage = avatarImage;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.statusText = statusText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
