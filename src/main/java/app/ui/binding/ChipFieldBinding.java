/*
 * Wraps the views of one chip field row so callers reach the label, chip group and touch area
 * through fields instead of repeated lookups. bind is the only way in from a view tree: it finds
 * the three children in order and returns a binding, or throws naming the first absent id. getRoot
 * hands back the row's ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytatec.handoff.R;
import com.google.android.material.chip.ChipGroup;

/**
 * Views of a chip form field row (layout item_chip_text_field): label, chip group and touch area.
 */
public final class ChipFieldBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView label;

    @NonNull
    public final ChipGroup chipGroup;

    @NonNull
    public final View touchArea;

    public ChipFieldBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView label, @NonNull ChipGroup chipGroup, @NonNull View touchArea) {
        this.rootView = rootView;
        this.label = label;
        this.chipGroup = chipGroup;
        this.touchArea = touchArea;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ChipFieldBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // Each failed lookup breaks out of this labelled block to the throw below; the return
        // inside it runs only when all three views are found.
        missingId: {
            id = R.id.label;
            AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.chipGroup;
            ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
            if (chipGroup == null) {
                break missingId;
            }

            id = R.id.touchArea;
            View touchArea = ViewBindings.findChildViewById(rootView, id);
            if (touchArea == null) {
                break missingId;
            }
            // The cast assumes the row's root is a ConstraintLayout; any other root type throws
            // ClassCastException here, after the children were already found.
            return new ChipFieldBinding((ConstraintLayout) rootView, label, chipGroup, touchArea);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
