/*
 * Binds the editor layout. bind looks up the rich-text editor, its toolbar and a title text inside
 * the given root, in that order, and wraps them with the root in one object whose fields are set
 * once in the constructor. There is no inflate method, so callers must inflate the layout
 * themselves and pass its root to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.wordpress.aztec.toolbar.AztecToolbar;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;

public final class AztecEditorBinding implements ViewBinding {
    

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AztecToolbar toolbar;

    @NonNull
    public final org.wordpress.aztec.AztecText editor;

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

    @NonNull
    public static AztecEditorBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // Each lookup returns null when no view below rootView carries the id. The first null
        // breaks out here and skips every later lookup.
        missingId: {
            id = R.id.editor;
            org.wordpress.aztec.AztecText editor = ViewBindings.findChildViewById(rootView, id);
            if (editor == null) {
                break missingId;
            }

            id = R.id.toolbar;
            AztecToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            // The root cast runs only after all three views are found, and throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new AztecEditorBinding((ConstraintLayout) rootView, editor, toolbar, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
