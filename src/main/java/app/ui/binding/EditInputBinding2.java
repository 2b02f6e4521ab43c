/*
 * Binds a layout that holds a text input layout with its edit text. bind looks both views up by id
 * under the given root and hands them, with the root, to the constructor, and getRoot returns that
 * root. A view that is not found ends bind with a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;

public final class EditInputBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final AppCompatEditText editText;

    public EditInputBinding2(
            @NonNull ConstraintLayout root,
            @NonNull TextInputLayout inputLayout,
            @NonNull AppCompatEditText editText) {
        this.root = root;
        this.inputLayout = inputLayout;
        this.editText = editText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static EditInputBinding2 bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // A break out of this labelled block skips the return, so the code after it runs with id
        // still set to the view that was not found.
        missingId: {
            id = R.id.inputLayout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.editText;
            AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout; any other view makes this cast throw
            // ClassCastException.
            return new EditInputBinding2((ConstraintLayout) rootView, inputLayout, editText);
        }
        // Turns the numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
