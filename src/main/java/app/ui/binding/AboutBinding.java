/*
 * Holds the about layout's views so callers reach them as fields instead of looking them up.
 * inflate builds the layout and passes its root to bind. bind looks up each required child in a
 * fixed order and either returns a binding holding all six text views or throws, naming the first
 * id it could not find. The fields are final and set only by the constructor, so a binding keeps
 * the same views for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytatec.handoff.R;

/**
 * Views of the about screen (layout about): version, environment, details, copyright and the
 * privacy policy link.
 */
public final class AboutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView textView;

    @NonNull
    public final AppCompatTextView versionText;

    @NonNull
    public final AppCompatTextView envText;

    @NonNull
    public final AppCompatTextView detailText;

    @NonNull
    public final AppCompatTextView copyrightText;

    @NonNull
    public final AppCompatTextView privacyPolicyButton;

    /**
     * bind calls this only with views it has already found, so every field is non-null; nothing
     * here checks again, so a caller building one by hand must keep that rule.
     */
    public AboutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView textView, @NonNull AppCompatTextView versionText, @NonNull AppCompatTextView envText, @NonNull AppCompatTextView detailText, @NonNull AppCompatTextView copyrightText, @NonNull AppCompatTextView privacyPolicyButton) {
        this.rootView = rootView;
        this.textView = textView;
        this.versionText = versionText;
        this.envText = envText;
        this.detailText = detailText;
        this.copyrightText = copyrightText;
        this.privacyPolicyButton = privacyPolicyButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent and stays detached, so the caller adds the root
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // Always inflated with attach false, so the parent only supplies layout params and the
        // root is added by hand below. When attachToParent is true the parent must be non-null, or
        // addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AboutBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        missingId: {
            id = R.id.textView;
            // findChildViewById searches under the root, not the root itself, so a null means this
            // id is absent from the inflated layout.
            AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.versionText;
            AppCompatTextView versionText = ViewBindings.findChildViewById(rootView, id);
            if (versionText == null) {
                break missingId;
            }

            id = R.id.envText;
            AppCompatTextView envText = ViewBindings.findChildViewById(rootView, id);
            if (envText == null) {
                break missingId;
            }

            id = R.id.detailText;
            AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.copyrightText;
            AppCompatTextView copyrightText = ViewBindings.findChildViewById(rootView, id);
            if (copyrightText == null) {
                break missingId;
            }

            id = R.id.privacyPolicyButton;
            AppCompatTextView privacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicyButton == null) {
                break missingId;
            }
            // Reached only when all six lookups found a view; the cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new AboutBinding((ConstraintLayout) rootView, textView, versionText, envText, detailText, copyrightText, privacyPolicyButton);
        }
        // getResourceName turns the int id into its full resource name, so the message shows a
        // readable name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
