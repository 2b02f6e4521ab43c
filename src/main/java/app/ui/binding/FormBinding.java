package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of a form screen on a ConstraintLayout: three editable inputs, each with a
 * TextInputLayout field, a title, a submit button, a Group, two icons and three labels. Every
 * reference comes from the caller through the constructor, and getRoot returns the root for use as
 * a content view.
 */
public final class FormBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatEditText nameInput;

    @NonNull
    public final AppCompatEditText emailInput;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatButton submitButton;

    /**
     * A ConstraintLayout Group applies its visibility and elevation to the views it references, so
     * changing it can hide or show several views together.
     */
    @NonNull
    public final Group optionsGroup;

    @NonNull
    public final AppCompatImageView iconOne;

    @NonNull
    public final AppCompatImageView iconTwo;

    @NonNull
    public final AppCompatEditText noteInput;

    /**
     * Material TextInputLayout shows hints and error text for the field it wraps; which input sits
     * inside which layout is fixed by the layout, not by this class.
     */
    @NonNull
    public final TextInputLayout nameLayout;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final TextInputLayout noteLayout;

    @NonNull
    public final AppCompatTextView labelOne;

    @NonNull
    public final AppCompatTextView labelTwo;

    @NonNull
    public final AppCompatTextView labelThree;

    /**
     * Arguments are stored in order with no lookup or check, so the caller must pass each view to
     * its matching parameter; several share a type, and a swap would still compile.
     */
    public FormBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatEditText nameInput,
            @NonNull AppCompatEditText emailInput,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatButton submitButton,
            @NonNull Group optionsGroup,
            @NonNull AppCompatImageView iconOne,
            @NonNull AppCompatImageView iconTwo,
            @NonNull AppCompatEditText noteInput,
            @NonNull TextInputLayout nameLayout,
            @NonNull TextInputLayout emailLayout,
            @NonNull TextInputLayout noteLayout,
            @NonNull AppCompatTextView labelOne,
            @NonNull AppCompatTextView labelTwo,
            @NonNull AppCompatTextView labelThree) {
        this.root = root;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.titleText = titleText;
        this.submitButton = submitButton;
        this.optionsGroup = optionsGroup;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.noteInput = noteInput;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.noteLayout = noteLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the ConstraintLayout passed in, typed as View to satisfy ViewBinding.
        return root;
    }
}
