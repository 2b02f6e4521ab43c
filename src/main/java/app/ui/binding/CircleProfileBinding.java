/*
 * Collects the six named children of a LinearLayout profile card: a name, a circular avatar, a
 * subtitle, a divider, a user name and a company line. bind looks up each one by id in that order
 * and throws a NullPointerException naming the first that is missing; only when all six are found
 * does it cast the root and construct the binding. getProfileImage, getTitleText and
 * getSubtitleText return the avatar, name and subtitle fields themselves rather than doing fresh
 * lookups.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;

public final class CircleProfileBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView name;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView userName;

    @NonNull
    public final TextView company;

    /**
     * Four TextView parameters sit among these, so swapping name, subtitle, userName or company
     * still compiles; keep the order bind uses.
     */
    public CircleProfileBinding(
            @NonNull LinearLayout root,
            @NonNull TextView name,
            @NonNull CircleImageView avatar,
            @NonNull TextView subtitle,
            @NonNull View divider,
            @NonNull TextView userName,
            @NonNull TextView company) {
        this.root = root;
        this.name = name;
        this.avatar = avatar;
        this.subtitle = subtitle;
        this.divider = divider;
        this.userName = userName;
        this.company = company;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    /*
     * The names the project screen's header callbacks give the avatar, name and subtitle.
     */
    @NonNull
    public CircleImageView getProfileImage() {
        // Returns the avatar field itself, so changes made through this name show on the same
        // view.
        return avatar;
    }

    @NonNull
    public TextView getTitleText() {
        return name;
    }

    @NonNull
    public TextView getSubtitleText() {
        return subtitle;
    }

    @NonNull
    public static CircleProfileBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // divider is typed as plain View, so any view with that id satisfies its lookup, while the
        // typed children must match their declared classes. With name present but avatar and
        // company both absent, the message names avatar, because it is checked first.
        missingId: {
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.avatar;
            CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.userName;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.company;
            TextView company = ViewBindings.findChildViewById(rootView, id);
            if (company == null) {
                break missingId;
            }
            // The root is cast to LinearLayout here, after all lookups, so a root of another type
            // fails with ClassCastException instead.
            return new CircleProfileBinding((LinearLayout) rootView, name, avatar, subtitle, divider, userName,
                    company);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
