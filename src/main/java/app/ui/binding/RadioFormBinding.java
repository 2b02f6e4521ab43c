package app.ui.binding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * Holds three radio buttons, a radio group, three text views, an edit field, two icons, a divider
 * and a button; all fields are final.
 */
public final class RadioFormBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final AppCompatEditText editText;

    @NonNull
    public final Group group;

    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatImageView iconStart;

    @NonNull
    public final AppCompatImageView iconEnd;

    @NonNull
    public final AppCompatRadioButton radioOne;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final AppCompatRadioButton radioTwo;

    @NonNull
    public final AppCompatRadioButton radioThree;

    @NonNull
    public final AppCompatTextView textOne;

    @NonNull
    public final AppCompatTextView textTwo;

    @NonNull
    public final AppCompatTextView textThree;

    /**
     * Order is fixed by this signature: radioGroup sits between radioOne and radioTwo, not before
     * or after the three buttons. The radio buttons, the text views and the two icons each share a
     * type, so a misordered call compiles.
     */
    public RadioFormBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatButton button,
            @NonNull AppCompatEditText editText,
            @NonNull Group group,
            @NonNull View divider,
            @NonNull AppCompatImageView iconStart,
            @NonNull AppCompatImageView iconEnd,
            @NonNull AppCompatRadioButton radioOne,
            @NonNull RadioGroup radioGroup,
            @NonNull AppCompatRadioButton radioTwo,
            @NonNull AppCompatRadioButton radioThree,
            @NonNull AppCompatTextView textOne,
            @NonNull AppCompatTextView textTwo,
            @NonNull AppCompatTextView textThree) {
        this.root = root;
        this.button = button;
        this.editText = editText;
        this.group = group;
        this.divider = divider;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.radioOne = radioOne;
        this.radioGroup = radioGroup;
        this.radioTwo = radioTwo;
        this.radioThree = radioThree;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
