/*
 * Binds the location picker dialog's layout to typed fields: three step labels, a scrolling chip
 * group, submit and inactive done buttons, an empty text, a location list, a loading bar, an add
 * button and a close icon under a LinearLayout root. inflate builds the tree from
 * dialog_location_picker and hands it to bind, which looks each of the twelve children up in turn
 * and throws naming the first absent id. The level and done getters return the same objects as
 * step1, step2, step3 and submitButton, so code using either name acts on one view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytatec.handoff.R;
import com.google.android.material.chip.ChipGroup;

/**
 * Views of the location picker dialog (layout dialog_location_picker): the three step labels, the
 * scrolling chip group and the submit button.
 */
public final class DialogLocationPickerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView step1;

    @NonNull
    public final AppCompatTextView step2;

    @NonNull
    public final AppCompatTextView step3;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ChipGroup chipGroup;

    @NonNull
    public final AppCompatButton submitButton;

    @NonNull
    public final AppCompatButton doneButtonInactive;

    @NonNull
    public final AppCompatTextView emptyView;

    @NonNull
    public final RecyclerView locationList;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final AppCompatButton addButton;

    @NonNull
    public final AppCompatImageView closeButton;
    /**
     * Assignment order differs from the parameter order, but each field gets its own argument, so
     * the order has no effect.
     */
    public DialogLocationPickerBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView step1, @NonNull AppCompatTextView step2, @NonNull AppCompatTextView step3, @NonNull NestedScrollView scrollView, @NonNull ChipGroup chipGroup, @NonNull AppCompatButton submitButton, @NonNull AppCompatButton doneButtonInactive, @NonNull AppCompatTextView emptyView, @NonNull RecyclerView locationList, @NonNull ProgressBar loadingView, @NonNull AppCompatButton addButton, @NonNull AppCompatImageView closeButton) {
        this.doneButtonInactive = doneButtonInactive;
        this.emptyView = emptyView;
        this.locationList = locationList;
        this.loadingView = loadingView;
        this.addButton = addButton;
        this.closeButton = closeButton;
        this.rootView = rootView;
        this.step1 = step1;
        this.step2 = step2;
        this.step3 = step3;
        this.scrollView = scrollView;
        this.chipGroup = chipGroup;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** The location picker's helpers name the step labels by level and the submit button doneButton. */
    @NonNull
    public AppCompatTextView getLevelOneText() {
        return step1;
    }

    @NonNull
    public AppCompatTextView getLevelTwoText() {
        return step2;
    }

    @NonNull
    public AppCompatTextView getLevelThreeText() {
        return step3;
    }

    /**
     * Returns submitButton, not doneButtonInactive; the two are separate views found under
     * different ids.
     */
    @NonNull
    public AppCompatButton getDoneButton() {
        return submitButton;
    }

    @NonNull
    public static DialogLocationPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root carries no parent layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLocationPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // Passing false leaves attaching to the check below; the parent, if given, only shapes the
        // root's layout params.
        View root = inflater.inflate(R.layout.dialog_location_picker, parent, false);
        // A true flag with a null parent fails in addView, so callers that attach must pass the
        // container.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLocationPickerBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // Each id is assigned before its lookup so that, on a break, id still holds the one that
        // failed; for example, if emptyView is absent, the step, scroll, chip and button lookups
        // before it have passed and the message names emptyView.
        missingId: {
            id = R.id.step1;
            AppCompatTextView step1 = ViewBindings.findChildViewById(rootView, id);
            if (step1 == null) {
                break missingId;
            }

            id = R.id.step2;
            AppCompatTextView step2 = ViewBindings.findChildViewById(rootView, id);
            if (step2 == null) {
                break missingId;
            }

            id = R.id.step3;
            AppCompatTextView step3 = ViewBindings.findChildViewById(rootView, id);
            if (step3 == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.chipGroup;
            ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
            if (chipGroup == null) {
                break missingId;
            }

            id = R.id.submitButton;
            AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }
            // doneButtonInactive is required like the rest; a layout without it throws even though
            // the submit button is present.
            id = R.id.doneButtonInactive;
            AppCompatButton doneButtonInactive = ViewBindings.findChildViewById(rootView, id);
            if (doneButtonInactive == null) {
                break missingId;
            }

            id = R.id.emptyView;
            AppCompatTextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.locationList;
            RecyclerView locationList = ViewBindings.findChildViewById(rootView, id);
            if (locationList == null) {
                break missingId;
            }

            id = R.id.loadingView;
            ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.addButton;
            AppCompatButton addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.closeButton;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // The root must be a LinearLayout; the cast throws ClassCastException for any other
            // root, even when all twelve children exist.
            return new DialogLocationPickerBinding((LinearLayout) rootView, step1, step2, step3, scrollView, chipGroup, submitButton, doneButtonInactive, emptyView, locationList, loadingView, addButton, closeButton);
        }
        // Resolves the failed id to its resource name for the message; an id with no resource name
        // would make getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
