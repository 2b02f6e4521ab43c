/*
 * Holds typed references to the views of the animated_list layout: a CoordinatorLayout root with a
 * title, a Lottie animation, a RecyclerView and six more text views. The inflate overloads build
 * the view tree and hand its root to bind. bind looks up each required child by id in a fixed
 * order and builds the binding only when all eight are found. A missing child ends bind with a
 * NullPointerException naming the first absent id, so a caller gets either a fully populated
 * binding or an exception.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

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

    /**
     * Stores the views as given and checks nothing; bind is the path that makes each argument a
     * child found under root.
     */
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

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * With no parent, the inflated root gets no layout params from a container and stays detached.
     */
    @NonNull
    public static AnimatedListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AnimatedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than parent, which bind
        // needs for its CoordinatorLayout cast; a non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.animated_list, parent, false);
        // Attaching is done here rather than by the inflater, so parent must be non-null whenever
        // attachToParent is true, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also works on a tree inflated elsewhere, but rootView must be a CoordinatorLayout, or the
     * cast at the end throws ClassCastException after every lookup has succeeded.
     */
    @NonNull
    public static AnimatedListBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // Any failed lookup breaks out of this block to the throw below; the block ends in a
        // return, so control reaches the throw only through a break.
        missingId: {
            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Example: titleText is found but this lookup returns null, so id stays
            // R.id.animationView, the message names animationView, and the six later ids are never
            // looked up.
            id = R.id.animationView;
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.emptyText;
            AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.actionText;
            AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.footerText;
            AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.badgeText;
            AppCompatTextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }
            // Reached only when all eight lookups returned non-null views; a view found with an
            // unexpected class would already have thrown ClassCastException at its assignment.
            return new AnimatedListBinding((CoordinatorLayout) rootView, titleText, animationView, recyclerView, emptyText, subtitleText, actionText, footerText, badgeText);
        }
        // Turns the numeric id into its package:type/name resource name so the exception message
        // is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
