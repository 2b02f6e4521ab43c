/*
 * Binds the submit inspection dialog's views with a helper, find, that throws on any missing id,
 * in place of the labelled-block lookup used elsewhere. bind passes six required views to the
 * constructor and then sets submitButton, progressBar and progressText on the new instance. Those
 * three are therefore non-final fields, and they stay null on an instance built with the
 * constructor alone. The root and four of the layouts are typed plain View, so the root is never
 * cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytatec.handoff.R;

/**
 * Views of the submit inspection dialog (SubmitInspectionDialog): the form content and progress
 * layouts, the description input, and the photo with its edit and camera layouts. Its users also
 * name it databinding.SubmitInspectionBinding. Layout: submit_inspection.
 */
public final class SubmitDialogBinding implements ViewBinding {
    /**
     * Typed View, so any root class works and bind makes no cast of it.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final View contentLayout;

    @NonNull
    public final View progressLayout;

    @NonNull
    public final EditText descriptionInput;

    @NonNull
    public final ImageView photoImg;

    @NonNull
    public final View editLayout;

    @NonNull
    public final View layoutCamera;

    /** The submit button and its progress, which the submit hides and shows. */
    public Button submitButton;

    /**
     * Like submitButton, this field is assigned in bind after construction, and any holder of the
     * binding can reassign it.
     */
    public ProgressBar progressBar;

    public TextView progressText;

    public SubmitDialogBinding(@NonNull View rootView, @NonNull View contentLayout, @NonNull View progressLayout, @NonNull EditText descriptionInput, @NonNull ImageView photoImg, @NonNull View editLayout, @NonNull View layoutCamera) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.progressLayout = progressLayout;
        this.descriptionInput = descriptionInput;
        this.photoImg = photoImg;
        this.editLayout = editLayout;
        this.layoutCamera = layoutCamera;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static SubmitDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // There is no single-argument overload, so callers always pass a parent, which may be
        // null, and the attach flag. Inflating detached returns the layout root for bind, and
        // attaching requires a non-null parent.
        View root = inflater.inflate(R.layout.submit_inspection, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static SubmitDialogBinding bind(@NonNull View root) {
        // Java evaluates the arguments left to right. The first missing id in the order
        // contentLayout, progressLayout, descriptionInput, photoImg, editLayout, layoutCamera is
        // therefore the one reported.
        SubmitDialogBinding b = new SubmitDialogBinding(root, find(root, R.id.contentLayout), find(root, R.id.progressLayout),
                find(root, R.id.descriptionInput), find(root, R.id.photoImg), find(root, R.id.editLayout), find(root, R.id.layoutCamera));
        // These three lookups run after construction. If any one fails, find throws and the partly
        // filled binding is never returned.
        b.submitButton = find(root, R.id.submitButton);
        b.progressBar = find(root, R.id.progressBar);
        b.progressText = find(root, R.id.progressText);
        return b;
    }

    /**
     * T is inferred from the assignment target, and the cast inside findChildViewById is
     * unchecked. A view with the right id but the wrong class therefore fails with a
     * ClassCastException at the caller's assignment, not here.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
