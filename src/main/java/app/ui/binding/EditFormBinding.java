package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of one inflated layout; every field is set once in the constructor and never
 * reassigned.
 */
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
     * Argument order differs from field order. The four AppCompatTextView parameters share a type,
     * so swapping title, hint, error or footer still compiles but binds the wrong view. The same
     * holds for the two edits and the two input layouts.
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
        return recyclerView;
    }

    @NonNull
    public androidx.appcompat.widget.AppCompatEditText getActivitySuffix() {
        return secondEdit;
    }
}
