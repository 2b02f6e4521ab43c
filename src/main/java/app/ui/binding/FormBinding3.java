/*
 * Binds the activity form screen to typed fields so the form code can set the activity, category
 * and step texts, fill the list, and drive the check-in, check-out and submit buttons along with
 * an overlay and a progress bar. inflate builds the tree from form3, and bind checks eleven
 * children in a fixed order, throwing with the first missing id's name. getMessageText is the one
 * accessor not fixed at bind time: it searches the tree on every call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytatec.handoff.R;

/**
 * Views of the activity form screen (layout form3): form container, activity, category and step
 * names, the list, the check-in, check-out and submit buttons, an overlay and a progress bar.
 */
public final class FormBinding3 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout formLayout;

    @NonNull
    public final FrameLayout formContainer;

    @NonNull
    public final AppCompatTextView activityName;

    @NonNull
    public final AppCompatTextView categoryTitle;

    @NonNull
    public final AppCompatTextView stepName;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatButton checkInButton;

    @NonNull
    public final AppCompatButton checkOutButton;

    @NonNull
    public final AppCompatButton submitButton;

    @NonNull
    public final View overlay;

    @NonNull
    public final ProgressBar progressBar;

    public FormBinding3(@NonNull ConstraintLayout rootView, @NonNull LinearLayout formLayout, @NonNull FrameLayout formContainer, @NonNull AppCompatTextView activityName, @NonNull AppCompatTextView categoryTitle, @NonNull AppCompatTextView stepName, @NonNull RecyclerView recyclerView, @NonNull AppCompatButton checkInButton, @NonNull AppCompatButton checkOutButton, @NonNull AppCompatButton submitButton, @NonNull View overlay, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.formLayout = formLayout;
        this.formContainer = formContainer;
        this.activityName = activityName;
        this.categoryTitle = categoryTitle;
        this.stepName = stepName;
        this.recyclerView = recyclerView;
        this.checkInButton = checkInButton;
        this.checkOutButton = checkOutButton;
        this.submitButton = submitButton;
        this.overlay = overlay;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** The form's message line (MultiActionCallback kind 8 shows a non-empty message there). */
    @NonNull
    public AppCompatTextView getMessageText() {
        // Looked up on each call rather than in bind, so bind succeeds whether or not the layout
        // has messageText; findViewById here also checks rootView itself, unlike the lookups in
        // bind.
        return rootView.findViewById(R.id.messageText);
    }

    @NonNull
    public static FormBinding3 inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // Inflated with attachToParent false so the parent only supplies layout params; attaching
        // is done by the check below.
        View root = inflater.inflate(R.layout.form3, parent, false);
        // With attachToParent true, a null parent fails at addView, so the container must be
        // passed.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormBinding3 bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // A break from any lookup skips the return and lands on the throw, with id still holding
        // the failed lookup's id; for example, a layout with everything but checkOutButton passes
        // seven lookups and reports checkOutButton.
        missingId: {
            id = R.id.formLayout;
            LinearLayout formLayout = ViewBindings.findChildViewById(rootView, id);
            if (formLayout == null) {
                break missingId;
            }

            id = R.id.formContainer;
            FrameLayout formContainer = ViewBindings.findChildViewById(rootView, id);
            if (formContainer == null) {
                break missingId;
            }

            id = R.id.activityName;
            AppCompatTextView activityName = ViewBindings.findChildViewById(rootView, id);
            if (activityName == null) {
                break missingId;
            }

            id = R.id.categoryTitle;
            AppCompatTextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
            if (categoryTitle == null) {
                break missingId;
            }

            id = R.id.stepName;
            AppCompatTextView stepName = ViewBindings.findChildViewById(rootView, id);
            if (stepName == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.checkInButton;
            AppCompatButton checkInButton = ViewBindings.findChildViewById(rootView, id);
            if (checkInButton == null) {
                break missingId;
            }

            id = R.id.checkOutButton;
            AppCompatButton checkOutButton = ViewBindings.findChildViewById(rootView, id);
            if (checkOutButton == null) {
                break missingId;
            }

            id = R.id.submitButton;
            AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // overlay is found as a bare View, so only its presence is checked, not its type.
            id = R.id.overlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // Runs only when all eleven lookups returned views; the root must be a
            // ConstraintLayout for the cast to pass.
            return new FormBinding3((ConstraintLayout) rootView, formLayout, formContainer, activityName, categoryTitle, stepName, recyclerView, checkInButton, checkOutButton, submitButton, overlay, progressBar);
        }
        // Builds the message from the resource name of the id that failed, such as one ending in
        // id/progressBar when the last lookup is the one missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
