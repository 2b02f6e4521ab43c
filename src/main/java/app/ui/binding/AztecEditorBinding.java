package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.wordpress.aztec.toolbar.AztecToolbar;

/**
 * Holds the views of one inflated layout, an Aztec editor with its toolbar; getRoot returns the
 * ConstraintLayout.
 */
public final class AztecEditorBinding implements ViewBinding {
    

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AztecToolbar toolbar;

    @NonNull
    public final org.wordpress.aztec.AztecText editor;

    /**
     * The editor comes before the toolbar, the reverse of field order.
     */
    public AztecEditorBinding(@NonNull ConstraintLayout rootView,@NonNull org.wordpress.aztec.AztecText editor,@NonNull AztecToolbar toolbar,@NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.editor = editor;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
