/*
 * Binds the seek_bar_form layout: a ConstraintLayout root holding a nested content layout, a
 * button, an input layout with its edit text, a constraint Group, a divider, start and end icons,
 * a seek bar and a label. The inflate overloads create the layout and pass its root to bind, which
 * finds ten children by id in a fixed order and throws a NullPointerException naming the first one
 * missing. Four accessors return existing fields under other names; none of them performs a
 * lookup.
 */
package app.ui.binding;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class SeekBarFormBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * A second ConstraintLayout, distinct from root and found by id in bind.
     */
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final AppCompatEditText editText;

    /**
     * Setting this Group's visibility applies to every view it references, overriding visibility
     * set on those views directly.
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
    public final SeekBar seekBar;

    @NonNull
    public final AppCompatTextView label;

    /**
     * Besides the two ConstraintLayout parameters, two AppCompatImageView parameters sit side by
     * side; a swap compiles, so the order must match the call in bind.
     */
    public SeekBarFormBinding(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout content,
            @NonNull AppCompatButton button,
            @NonNull TextInputLayout inputLayout,
            @NonNull AppCompatEditText editText,
            @NonNull Group group,
            @NonNull View divider,
            @NonNull AppCompatImageView iconStart,
            @NonNull AppCompatImageView iconEnd,
            @NonNull SeekBar seekBar,
            @NonNull AppCompatTextView label) {
        this.root = root;
        this.content = content;
        this.button = button;
        this.inputLayout = inputLayout;
        this.editText = editText;
        this.group = group;
        this.divider = divider;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.seekBar = seekBar;
        this.label = label;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    /*
     * The names the progress update dialog gives the same views: the comment input, the add-media\nlabel, its tap area, and the group shown once a photo is attached.
     */
    @NonNull
    public AppCompatEditText getCommentInput() {
        // Returns editText itself, so text set or read here belongs to the same view.
        return editText;
    }

    @NonNull
    public AppCompatTextView getTitle() {
        return label;
    }

    @NonNull
    public View getAttachmentExpander() {
        // Hands back the divider field, typed only as View, so callers needing more than View
        // methods must cast it.
        return divider;
    }

    @NonNull
    public Group getAttachmentList() {
        // Returns the Group field, so visibility set through it affects the referenced views as
        // described on the field.
        return group;
    }

    @NonNull
    public static SeekBarFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SeekBarFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout root that bind needs. The parent
        // only lends layout params, and addView attaches when asked, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.seek_bar_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SeekBarFormBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // The order is content, button, inputLayout, editText, group, divider, iconStart, iconEnd,
        // seekBar, label. If content is present but seekBar and label are absent, the break comes
        // at seekBar and the message names it; label's absence appears only on a later run, once
        // seekBar is restored.
        missingId: {
            id = R.id.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.button;
            AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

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

            id = R.id.group;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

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

            id = R.id.seekBar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.label;
            AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }
            // Reached only with all ten non-null; the root cast then needs a ConstraintLayout.
            return new SeekBarFormBinding((ConstraintLayout) rootView, content, button, inputLayout, editText, group, divider, iconStart, iconEnd, seekBar, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
