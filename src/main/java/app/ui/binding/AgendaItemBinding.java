/*
 * Holds one agenda row's views as fields, so a list adapter can fill a row without looking views
 * up each time. inflate creates the row layout and passes its root to bind. bind checks the twelve
 * child ids in a fixed order and returns a binding only when every one is present. Otherwise it
 * throws, naming the first id it could not find. The fields are final and set only by the
 * constructor, so a binding keeps the same views for as long as it is used.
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
 * Views of one agenda row (layout agenda_item): title, description, days left, status, stage and
 * the open, closed and in-review counts.
 */
public final class AgendaItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed as a plain View, so the layout may use any view class for this id and for accent; only
     * the text fields need an AppCompatTextView.
     */
    @NonNull
    public final View background;

    @NonNull
    public final View accent;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final AppCompatTextView description;

    @NonNull
    public final AppCompatTextView daysLeft;

    @NonNull
    public final AppCompatTextView status;

    @NonNull
    public final AppCompatTextView label;

    @NonNull
    public final AppCompatTextView stage;

    @NonNull
    public final AppCompatTextView open;

    @NonNull
    public final AppCompatTextView closed;

    @NonNull
    public final AppCompatTextView inReview;

    @NonNull
    public final AppCompatTextView user;

    /**
     * bind passes views it has already found, which makes every field non-null; nothing here
     * checks again, so a caller building one by hand must keep that rule.
     */
    public AgendaItemBinding(@NonNull ConstraintLayout rootView, @NonNull View background, @NonNull View accent, @NonNull AppCompatTextView title, @NonNull AppCompatTextView description, @NonNull AppCompatTextView daysLeft, @NonNull AppCompatTextView status, @NonNull AppCompatTextView label, @NonNull AppCompatTextView stage, @NonNull AppCompatTextView open, @NonNull AppCompatTextView closed, @NonNull AppCompatTextView inReview, @NonNull AppCompatTextView user) {
        this.rootView = rootView;
        this.background = background;
        this.accent = accent;
        this.title = title;
        this.description = description;
        this.daysLeft = daysLeft;
        this.status = status;
        this.label = label;
        this.stage = stage;
        this.open = open;
        this.closed = closed;
        this.inReview = inReview;
        this.user = user;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static AgendaItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the row is inflated detached and gets no parent layout params, so a list
        // adapter normally uses the three-argument form with its parent and false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AgendaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // Always inflated with attach false, so the parent only supplies layout params and the
        // root is added by hand below. When attachToParent is true the parent must be non-null, or
        // addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.agenda_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AgendaItemBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        missingId: {
            id = R.id.background;
            // findChildViewById searches under the root, not the root itself; a null here stops
            // the search at this id.
            View background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.accent;
            View accent = ViewBindings.findChildViewById(rootView, id);
            if (accent == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.description;
            AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.daysLeft;
            AppCompatTextView daysLeft = ViewBindings.findChildViewById(rootView, id);
            if (daysLeft == null) {
                break missingId;
            }

            id = R.id.status;
            AppCompatTextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            // The lookups run in the same order as the constructor's parameters. If both label and
            // stage are missing, the error names label, the first one checked.
            id = R.id.label;
            AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.stage;
            AppCompatTextView stage = ViewBindings.findChildViewById(rootView, id);
            if (stage == null) {
                break missingId;
            }

            id = R.id.open;
            AppCompatTextView open = ViewBindings.findChildViewById(rootView, id);
            if (open == null) {
                break missingId;
            }

            id = R.id.closed;
            AppCompatTextView closed = ViewBindings.findChildViewById(rootView, id);
            if (closed == null) {
                break missingId;
            }

            id = R.id.inReview;
            AppCompatTextView inReview = ViewBindings.findChildViewById(rootView, id);
            if (inReview == null) {
                break missingId;
            }

            id = R.id.user;
            AppCompatTextView user = ViewBindings.findChildViewById(rootView, id);
            if (user == null) {
                break missingId;
            }
            // Reached only when all twelve lookups succeeded; the cast throws ClassCastException
            // if the row's root is not a ConstraintLayout.
            return new AgendaItemBinding((ConstraintLayout) rootView, background, accent, title, description, daysLeft, status, label, stage, open, closed, inReview, user);
        }
        // getResourceName turns the int id into its full resource name, so the message shows a
        // readable name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
