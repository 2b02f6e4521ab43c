/*
 * Binds the edit form layout: two text inputs with their edit fields, four text views, a submit
 * button and a list, all under a ConstraintLayout root. inflate builds the layout and passes its
 * root to bind. bind looks the ten views up in a fixed order and passes them to the constructor
 * only if all are found; the first missing one raises an exception naming its id. Two extra
 * getters give other names to the list and the second edit field.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class EditFormBinding implements ViewBinding {
    

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText firstEdit,secondEdit;

    @NonNull
    public final AppCompatTextView titleText,hintText,errorText,footerText;

    @NonNull
    public final AppCompatButton submitButton;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final TextInputLayout firstInput,secondInput;

    /**
     * Parameters come in lookup order, not field declaration order. A caller building this by hand
     * must keep firstEdit before secondEdit and the three trailing texts as hint, error, footer,
     * since same-typed arguments swap silently.
     */
    public EditFormBinding(@NonNull ConstraintLayout rootView,@NonNull androidx.appcompat.widget.AppCompatEditText firstEdit,@NonNull androidx.appcompat.widget.AppCompatEditText secondEdit,@NonNull AppCompatTextView titleText,@NonNull AppCompatButton submitButton,@NonNull androidx.recyclerview.widget.RecyclerView recyclerView,@NonNull TextInputLayout firstInput,@NonNull TextInputLayout secondInput,@NonNull AppCompatTextView hintText,@NonNull AppCompatTextView errorText,@NonNull AppCompatTextView footerText) {
        this.rootView = rootView;
        this.firstEdit = firstEdit;
        this.secondEdit = secondEdit;
        this.titleText = titleText;
        this.submitButton = submitButton;
        this.recyclerView = recyclerView;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.hintText = hintText;
        this.errorText = errorText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /*
     * The inspection dialog's names: the inspection list, and the activity suffix typed after the\nsecond input's prefix (the activity title).
     */
    @NonNull
    public androidx.recyclerview.widget.RecyclerView getInspectionItems() {
        // Returns the same object as the recyclerView field, so configuring it through either name
        // affects one view.
        return recyclerView;
    }

    @NonNull
    public androidx.appcompat.widget.AppCompatEditText getActivitySuffix() {
        // Alias for secondEdit, the same object.
        return secondEdit;
    }

    @NonNull
    public static EditFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params. The one-argument
        // inflate passes a null parent, and attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.edit_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional attach, so if a view is missing the exception is thrown
        // with the root already added to parent.
        return bind(root);
    }

    @NonNull
    public static EditFormBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // Example: if titleText is absent, id stays R.id.titleText when the block exits, and
        // submitButton through footerText are never searched.
        missingId: {
            id = R.id.firstEdit;
            // A view found with this id but of another class fails with ClassCastException at this
            // assignment, not with the missing-view message.
            androidx.appcompat.widget.AppCompatEditText firstEdit = ViewBindings.findChildViewById(rootView, id);
            if (firstEdit == null) {
                break missingId;
            }

            id = R.id.secondEdit;
            androidx.appcompat.widget.AppCompatEditText secondEdit = ViewBindings.findChildViewById(rootView, id);
            if (secondEdit == null) {
                break missingId;
            }

            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.submitButton;
            AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.firstInput;
            TextInputLayout firstInput = ViewBindings.findChildViewById(rootView, id);
            if (firstInput == null) {
                break missingId;
            }

            id = R.id.secondInput;
            TextInputLayout secondInput = ViewBindings.findChildViewById(rootView, id);
            if (secondInput == null) {
                break missingId;
            }

            id = R.id.hintText;
            AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.errorText;
            AppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.footerText;
            AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }
            // The ConstraintLayout cast comes last, so a root of another type throws
            // ClassCastException even when all ten views exist.
            return new EditFormBinding((ConstraintLayout) rootView, firstEdit, secondEdit, titleText, submitButton, recyclerView, firstInput, secondInput, hintText, errorText, footerText);
        }
        // getResourceName turns the id into a package:id/entry name, and throws
        // Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
