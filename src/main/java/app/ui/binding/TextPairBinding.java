/*
 * Pairs a root that is itself an AppCompatTextView with a second text view; getRoot returns that
 * text view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {

    @NonNull
    public final AppCompatTextView root;

    @NonNull
    public final AppCompatTextView secondText;

    /**
     * Both views are stored unchecked.
     */
    public TextPairBinding(@NonNull AppCompatTextView root, @NonNull AppCompatTextView secondText) {
        this.root = root;
        this.secondText = secondText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
