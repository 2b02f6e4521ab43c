package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the submit inspection dialog (SubmitInspectionDialog): the form content and progress
 * layouts, the description input, and the photo with its edit and camera layouts. Its users also
 * name it databinding.SubmitInspectionBinding. No layout names it yet.
 */
public final class SubmitDialogBinding implements ViewBinding {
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
}
