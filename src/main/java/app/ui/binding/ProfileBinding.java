/*
 * Binds the profile layout: a ConstraintLayout root with an icon, a circular avatar, a nested
 * ConstraintLayout, two RecyclerViews and a title. inflate builds the tree and passes the root to
 * bind. bind finds the six children in a fixed order and throws a NullPointerException naming the
 * first absent id. A returned binding therefore has every view set.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class ProfileBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final CircleImageView avatar;

    /**
     * A second ConstraintLayout inside root; bind finds it by id, so it is a descendant of root,
     * not root itself.
     */
    @NonNull
    public final ConstraintLayout innerLayout;

    /**
     * The two lists share a type, so bind tells them apart only by their ids.
     */
    @NonNull
    public final RecyclerView listOne;

    @NonNull
    public final RecyclerView listTwo;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Arguments are stored unchecked; listOne and listTwo share a type and could be swapped
     * without a compile error.
     */
    public ProfileBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatImageView icon,
            @NonNull CircleImageView avatar,
            @NonNull ConstraintLayout innerLayout,
            @NonNull RecyclerView listOne,
            @NonNull RecyclerView listTwo,
            @NonNull AppCompatTextView titleText) {
        this.root = root;
        this.icon = icon;
        this.avatar = avatar;
        this.innerLayout = innerLayout;
        this.listOne = listOne;
        this.listTwo = listTwo;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the view detached with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // A false attach flag makes inflate return the layout's own root, which bind casts.
        View root = inflater.inflate(R.layout.profile, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout with all six ids below it.
     */
    @NonNull
    public static ProfileBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        missingId: {
            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // avatar must be a CircleImageView; a view of another class under this id throws
            // ClassCastException at this assignment.
            id = R.id.avatar;
            CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.innerLayout;
            ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
            if (innerLayout == null) {
                break missingId;
            }

            // Example: icon, avatar and innerLayout are found but listOne is absent, so the
            // message names listOne, and listTwo and titleText are not searched.
            id = R.id.listOne;
            RecyclerView listOne = ViewBindings.findChildViewById(rootView, id);
            if (listOne == null) {
                break missingId;
            }

            id = R.id.listTwo;
            RecyclerView listTwo = ViewBindings.findChildViewById(rootView, id);
            if (listTwo == null) {
                break missingId;
            }

            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            // All six lookups succeeded before the root is cast.
            return new ProfileBinding((ConstraintLayout) rootView, icon, avatar, innerLayout, listOne, listTwo, titleText);
        }
        // Gives the package:id/name form of the failed id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
