/*
 * Binds a list screen with a progress bar, an action button, a content group, a list and three
 * texts under a ConstraintLayout. inflate creates the layout and passes its root to bind. bind
 * finds the seven views in a fixed order and builds the binding only when every one is found;
 * otherwise it throws, naming the first one missing.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class LoadingListBinding implements ViewBinding {
    

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The texts are declared third, first, second, but the constructor and bind use first, second,
     * third order.
     */
    @NonNull
    public final AppCompatTextView thirdText,firstText,secondText;

    @NonNull
    public final androidx.core.widget.ContentLoadingProgressBar progressBar;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton actionButton;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * The Group is looked up by id like any other view, so its id must exist in the layout for
     * bind to succeed.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group contentGroup;

    /**
     * Parameters follow bind's order. The three texts share a type, so swapping them compiles
     * without error.
     */
    public LoadingListBinding(@NonNull ConstraintLayout rootView,@NonNull androidx.core.widget.ContentLoadingProgressBar progressBar,@NonNull androidx.appcompat.widget.AppCompatButton actionButton,@NonNull androidx.constraintlayout.widget.Group contentGroup,@NonNull androidx.recyclerview.widget.RecyclerView recyclerView,@NonNull AppCompatTextView firstText,@NonNull AppCompatTextView secondText,@NonNull AppCompatTextView thirdText) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.actionButton = actionButton;
        this.contentGroup = contentGroup;
        this.recyclerView = recyclerView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from it
        // without attaching. The manual addView below attaches when requested and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.loading_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a view is missing the root is left in parent when the
        // exception is thrown.
        return bind(root);
    }

    @NonNull
    public static LoadingListBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // Example: with progressBar and actionButton found but contentGroup missing, id is
        // R.id.contentGroup on exit and the four later views are not searched.
        missingId: {
            id = R.id.progressBar;
            androidx.core.widget.ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.actionButton;
            androidx.appcompat.widget.AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.contentGroup;
            androidx.constraintlayout.widget.Group contentGroup = ViewBindings.findChildViewById(rootView, id);
            if (contentGroup == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.firstText;
            AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.secondText;
            AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.thirdText;
            AppCompatTextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }
            // The root cast comes after all seven lookups and throws ClassCastException for a
            // non-ConstraintLayout root.
            return new LoadingListBinding((ConstraintLayout) rootView, progressBar, actionButton, contentGroup, recyclerView, firstText, secondText, thirdText);
        }
        // getResourceName throws Resources.NotFoundException if the id is unknown to these
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
