/*
 * Binds a profile layout under a LinearLayout root: name and status texts, a cover image, a round
 * avatar, five buttons, two labels and a divider. inflate creates the layout and passes its root
 * to bind. bind searches the twelve views in a fixed order and hands them to the constructor only
 * when all are present; otherwise it throws, naming the first missing id. Every field is final and
 * set once.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class ProfileButtonsBinding implements ViewBinding {
    

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView firstLabel,secondLabel;

    /**
     * divider is typed as a plain View, so any view class carrying its id satisfies bind.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView nameText,statusText;

    @NonNull
    public final android.widget.ImageView coverImage;

    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatarImage;

    /**
     * The five buttons share one declaration and one type; only their constructor position
     * separates them.
     */
    @NonNull
    public final android.widget.Button firstButton,secondButton,thirdButton,fourthButton,fifthButton;

    /**
     * Parameters follow bind's lookup order: nameText, coverImage, avatarImage, the buttons first
     * to fifth, the two labels, statusText, divider. nameText and statusText sit far apart though
     * both are TextViews, so a misordered call still compiles.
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

    @NonNull
    public static ProfileButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout params. When attachToParent is
        // true the root is added afterwards, which throws NullPointerException for a null parent.
        View root = inflater.inflate(R.layout.profile_buttons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws, a root already added to parent stays there.
        return bind(root);
    }

    @NonNull
    public static ProfileButtonsBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // Example: if thirdButton is missing, nameText through secondButton are found, id holds
        // R.id.thirdButton on exit, and fourthButton onward are never searched.
        missingId: {
            id = R.id.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.coverImage;
            android.widget.ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.avatarImage;
            // The avatar must be a CircleImageView. A plain ImageView with this id fails with
            // ClassCastException at this assignment, not with the missing-view message.
            de.hdodenhof.circleimageview.CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.firstButton;
            android.widget.Button firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.secondButton;
            android.widget.Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.thirdButton;
            android.widget.Button thirdButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            id = R.id.fourthButton;
            android.widget.Button fourthButton = ViewBindings.findChildViewById(rootView, id);
            if (fourthButton == null) {
                break missingId;
            }

            id = R.id.fifthButton;
            android.widget.Button fifthButton = ViewBindings.findChildViewById(rootView, id);
            if (fifthButton == null) {
                break missingId;
            }

            id = R.id.firstLabel;
            AppCompatTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = R.id.secondLabel;
            AppCompatTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.divider;
            // Looking the divider up as View means only a missing id, not its class, can stop bind
            // here.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            // The LinearLayout cast runs only after all twelve lookups and throws
            // ClassCastException for another root type.
            return new ProfileButtonsBinding((LinearLayout) rootView, nameText, coverImage, avatarImage, firstButton, secondButton, thirdButton, fourthButton, fifthButton, firstLabel, secondLabel, statusText, divider);
        }
        // getResourceName yields a package:id/entry name, or throws Resources.NotFoundException if
        // the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
