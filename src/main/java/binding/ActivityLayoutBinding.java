/*
 * Binds the views of layout activity_project into one object. inflate inflates the layout and
 * passes its root to bind. bind looks up each required child by id and builds the binding, or
 * throws a NullPointerException naming the first id it did not find. Whether a caller inflates
 * through this class or binds a root it already has, that root must be a DrawerLayout, because
 * bind casts it for both the root and the drawer argument.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.cytatec.handoff.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

import app.ui.binding.DrawerScreenBinding;

/**
 * Views of the project screen (layout activity_project), as ProjectActivity inflates them. The
 * screen's handlers cast the same binding to DrawerScreenBinding, so this is that binding with the
 * names ProjectActivity reads: toolbarContainer (the toolbar), loadingProgress and titleText. Its
 * secondaryDrawer is the screen's one drawer, the root, whose navigation view the toolbar's button
 * opens and Back closes.
 */
public final class ActivityLayoutBinding extends DrawerScreenBinding {
    /**
     * The view found under R.id.titleText; the constructor keeps only this view here and hands the
     * other views to the base binding.
     */
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * When bind calls this, the base receives the same DrawerLayout three times: twice as the
     * first two arguments and once more as secondaryDrawer.
     */
    public ActivityLayoutBinding(@NonNull DrawerLayout rootView, @NonNull NavigationView navigationView,
            @NonNull FrameLayout contentLayout, @NonNull Toolbar toolbar,
            @NonNull AppCompatTextView toolbarTitle, @NonNull AppBarLayout appBar,
            @NonNull ProgressBar loadingProgress, @NonNull DrawerLayout secondaryDrawer,
            @NonNull AppCompatTextView titleText) {
        super(rootView, rootView, navigationView, contentLayout, toolbar, toolbarTitle, appBar,
                loadingProgress, secondaryDrawer);
        this.titleText = titleText;
    }

    @NonNull
    public Toolbar getToolbarContainer() {
        // Returns the base's dialogToolbar field under the name ProjectActivity reads.
        return dialogToolbar;
    }

    @NonNull
    public ProgressBar getLoadingProgress() {
        return progressBar;
    }

    /**
     * With no parent the root is left unattached.
     */
    @NonNull
    public static ActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so inflate returns the layout's own root
        // rather than parent, which is what bind must receive; the root is then added to parent by
        // hand.
        View root = inflater.inflate(R.layout.activity_project, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLayoutBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        missingId: {
            id = R.id.navigationView;
            NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
            if (navigationView == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbarTitle;
            AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.loadingProgress;
            ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }

            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            // Reached only when all seven lookups found their view; casting rootView to
            // DrawerLayout throws ClassCastException for a root of any other type.
            return new ActivityLayoutBinding((DrawerLayout) rootView, navigationView, contentLayout,
                    toolbar, toolbarTitle, appBar, loadingProgress, (DrawerLayout) rootView, titleText);
        }
        // Reached only after a break, with id holding the lookup that failed; getResourceName
        // gives it in package:id/name form. If contentLayout and toolbar are both missing, the
        // checks stop at contentLayout, so the message names only that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
