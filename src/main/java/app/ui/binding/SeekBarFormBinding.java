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

/**
 * Holds a form with a seek bar, an edit field, two icons and a button; root and content are both
 * ConstraintLayout.
 */
public final class SeekBarFormBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final TextInputLayout inputLayout;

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
    public final SeekBar seekBar;

    @NonNull
    public final AppCompatTextView label;

    /**
     * The first two arguments share a type, so swapping them compiles and getRoot then returns
     * whatever was passed first. iconStart and iconEnd can be swapped the same way.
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

    /**
     * Returns root, not content.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
