/*
 * Wraps a header view that is already inflated. There is no inflate method, so callers pass in the
 * view, and bind casts it to CardView and looks up headerTitle.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.cytatec.handoff.R;

/**
 * The sticky header that StickyHeaderDecoration draws over a list: a card with the header title.
 */
public final class StickyHeaderBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final TextView headerTitle;

    public StickyHeaderBinding(@NonNull CardView rootView, @NonNull TextView headerTitle) {
        this.rootView = rootView;
        this.headerTitle = headerTitle;
    }

    @Override
    @NonNull
    public final CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static StickyHeaderBinding bind(@NonNull View rootView) {
        // headerTitle is not checked, so a root without that id yields a null title, and a root
        // that is not a CardView throws ClassCastException.
        return new StickyHeaderBinding((CardView) rootView, rootView.findViewById(R.id.headerTitle));
    }
}
