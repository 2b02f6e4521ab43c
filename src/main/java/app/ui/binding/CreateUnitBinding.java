package app.ui.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Views of the create unit screen (layout fragment_create_unit), built by hand in
 * CreateUnitFragment.createBinding: the block, unit type and floor dropdowns with their layouts,
 * the unit name and description inputs, and the cancel and create buttons.
 */
public final class CreateUnitBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AutoCompleteTextView blockField;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button createButton;

    @NonNull
    public final TextInputLayout blockLayout;

    @NonNull
    public final TextInputLayout floorLayout;

    @NonNull
    public final TextInputLayout unitTypeLayout;

    @NonNull
    public final AutoCompleteTextView unitTypeField;

    @NonNull
    public final TextInputLayout unitLayout;

    @NonNull
    public final AppCompatEditText unitDescription;

    @NonNull
    public final AppCompatEditText unitName;

    @NonNull
    public final AutoCompleteTextView floorField;

    public CreateUnitBinding(@NonNull ConstraintLayout rootView, @NonNull AutoCompleteTextView blockField,
            @NonNull Button cancelButton, @NonNull Button createButton,
            @NonNull TextInputLayout blockLayout, @NonNull TextInputLayout floorLayout,
            @NonNull TextInputLayout unitTypeLayout, @NonNull AutoCompleteTextView unitTypeField,
            @NonNull TextInputLayout unitLayout, @NonNull AppCompatEditText unitDescription,
            @NonNull AppCompatEditText unitName, @NonNull AutoCompleteTextView floorField) {
        this.rootView = rootView;
        this.blockField = blockField;
        this.cancelButton = cancelButton;
        this.createButton = createButton;
        this.blockLayout = blockLayout;
        this.floorLayout = floorLayout;
        this.unitTypeLayout = unitTypeLayout;
        this.unitTypeField = unitTypeField;
        this.unitLayout = unitLayout;
        this.unitDescription = unitDescription;
        this.unitName = unitName;
        this.floorField = floorField;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /*
     * The names other users give the same views: the unit name (or number) input, the notes
     * (description) input, the name layout, and the block and floor layouts and floor dropdown.
     */
    @NonNull
    public AppCompatEditText getUnitNameField() {
        return unitName;
    }

    @NonNull
    public AppCompatEditText getUnitNumberField() {
        return unitName;
    }

    @NonNull
    public AppCompatEditText getNotesField() {
        return unitDescription;
    }

    @NonNull
    public TextInputLayout getNameLayout() {
        return unitLayout;
    }

    @NonNull
    public TextInputLayout getBlockNameLayout() {
        return blockLayout;
    }

    @NonNull
    public TextInputLayout getFloorNumberLayout() {
        return floorLayout;
    }

    @NonNull
    public AutoCompleteTextView getFloorNumber() {
        return floorField;
    }
}
