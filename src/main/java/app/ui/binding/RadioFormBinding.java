/*
 * Binds the radio_form layout: a ConstraintLayout holding a button, a comment edit text, a
 * constraint Group, a divider, start and end icons, a radio group, three radio buttons and three
 * text views. The inflate overloads create the layout and route its root through bind, which looks
 * up thirteen children by id in a fixed order and throws a NullPointerException naming the first
 * one missing. Only when all are found does it cast the root and call the constructor, which
 * stores each view in a final field. getEtComments returns the editText field itself.
 */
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
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class RadioFormBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final AppCompatEditText editText;

    /**
     * Changing a ConstraintLayout Group's visibility sets the visibility of every view it
     * references, overriding changes made to those views directly.
     */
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
     * Three AppCompatRadioButton, three AppCompatTextView and two AppCompatImageView parameters
     * share types, so a swapped argument still compiles. radioGroup sits between radioOne and
     * radioTwo, and this order must match the call in bind.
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

    /*
     * The name the snag update dialog gives the comment input.
     */
    @NonNull
    public AppCompatEditText getEtComments() {
        // Returns the editText field itself, so text read or set through this name belongs to the
        // same view.
        return editText;
    }

    @NonNull
    public static RadioFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, leaving the inflated root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RadioFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root that bind expects. The
        // parent, if given, only supplies layout params, and addView attaches afterwards when
        // asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.radio_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RadioFormBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // Lookups run in the order button, editText, group, divider, iconStart, iconEnd, radioOne,
        // radioGroup, radioTwo, radioThree, textOne, textTwo, textThree, and at the first null the
        // break leaves id on that view. For example, with iconEnd and textTwo both absent, the
        // message names iconEnd, and textTwo's absence surfaces only after iconEnd is added.
        missingId: {
            id = R.id.button;
            AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.editText;
            AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.group;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            // divider is typed as plain View, so a view of any class with this id passes; the
            // other lookups also need the found view to fit their declared type.
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.iconStart;
            AppCompatImageView iconStart = ViewBindings.findChildViewById(rootView, id);
            if (iconStart == null) {
                break missingId;
            }

            id = R.id.iconEnd;
            AppCompatImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
            if (iconEnd == null) {
                break missingId;
            }

            id = R.id.radioOne;
            AppCompatRadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
            if (radioOne == null) {
                break missingId;
            }

            id = R.id.radioGroup;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.radioTwo;
            AppCompatRadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
            if (radioTwo == null) {
                break missingId;
            }

            id = R.id.radioThree;
            AppCompatRadioButton radioThree = ViewBindings.findChildViewById(rootView, id);
            if (radioThree == null) {
                break missingId;
            }

            id = R.id.textOne;
            AppCompatTextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = R.id.textTwo;
            AppCompatTextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = R.id.textThree;
            AppCompatTextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }
            // Reached only with all thirteen found; the cast then requires the root to be a
            // ConstraintLayout.
            return new RadioFormBinding((ConstraintLayout) rootView, button, editText, group, divider, iconStart, iconEnd, radioOne, radioGroup, radioTwo, radioThree, textOne, textTwo, textThree);
        }
        // getResourceName turns the stored id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
