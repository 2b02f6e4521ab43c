/*
 * Wraps one checklist row's view tree in typed fields so callers reach its labels and images
 * without lookups. bind finds the seven children by id in field order, stops at the first one
 * absent and throws a NullPointerException naming it. Only when all are found does it build the
 * binding over the root cast to ConstraintLayout, and getRoot hands back that root as the row's
 * view.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytatec.handoff.R;

/**
 * Views of one checklist row (layout checklist_row_item): two labels and five status images.
 */
public final class ChecklistRowItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView labelOne;

    @NonNull
    public final AppCompatTextView labelTwo;

    @NonNull
    public final AppCompatImageView imageOne;

    @NonNull
    public final AppCompatImageView imageTwo;

    @NonNull
    public final AppCompatImageView imageThree;

    @NonNull
    public final AppCompatImageView imageFour;

    @NonNull
    public final AppCompatImageView imageFive;

    /**
     * Stores the views exactly as given without checking them; bind is the path that checks each
     * one exists before calling this.
     */
    public ChecklistRowItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView labelOne, @NonNull AppCompatTextView labelTwo, @NonNull AppCompatImageView imageOne, @NonNull AppCompatImageView imageTwo, @NonNull AppCompatImageView imageThree, @NonNull AppCompatImageView imageFour, @NonNull AppCompatImageView imageFive) {
        this.rootView = rootView;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ChecklistRowItemBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // Each failed lookup breaks out of this block with id still holding the failing id; the
        // block is only left normally by the return, so reaching the throw means a view was
        // missing.
        missingId: {
            id = R.id.labelOne;
            AppCompatTextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.labelTwo;
            AppCompatTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.imageOne;
            AppCompatImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = R.id.imageTwo;
            AppCompatImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            id = R.id.imageThree;
            AppCompatImageView imageThree = ViewBindings.findChildViewById(rootView, id);
            if (imageThree == null) {
                break missingId;
            }

            id = R.id.imageFour;
            AppCompatImageView imageFour = ViewBindings.findChildViewById(rootView, id);
            if (imageFour == null) {
                break missingId;
            }

            id = R.id.imageFive;
            AppCompatImageView imageFive = ViewBindings.findChildViewById(rootView, id);
            if (imageFive == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout; a root of another type fails this cast with
            // ClassCastException, not the missing-view error.
            return new ChecklistRowItemBinding((ConstraintLayout) rootView, labelOne, labelTwo, imageOne, imageTwo, imageThree, imageFour, imageFive);
        }
        // For example, if both labels are found but imageOne is not, id still holds R.id.imageOne,
        // so its resource name ends the message and imageTwo to imageFive are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
