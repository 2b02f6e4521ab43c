/*
 * Binds a stats layout with a LinearLayout root, an inner LinearLayout and four texts. inflate
 * creates the layout and passes its root to bind. bind finds the inner layout and then the four
 * texts in order, and builds the binding only if all five exist.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class StatsBinding implements ViewBinding {
    

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView firstText,secondText,thirdText,fourthText;

    @NonNull
    public final LinearLayout innerLayout;

    /**
     * Parameters run inner layout, then texts first to fourth, as bind passes them. The four
     * same-typed texts swap silently if misordered.
     */
    public StatsBinding(@NonNull LinearLayout rootView,@NonNull LinearLayout innerLayout,@NonNull AppCompatTextView firstText,@NonNull AppCompatTextView secondText,@NonNull AppCompatTextView thirdText,@NonNull AppCompatTextView fourthText) {
        this.rootView = rootView;
        this.innerLayout = innerLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static StatsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // The parent serves only for layout params here. When attachToParent is true the root is
        // attached by addView afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.stats, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // An attached root stays in parent if bind then throws.
        return bind(root);
    }

    @NonNull
    public static StatsBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // Example: with innerLayout and firstText present but secondText missing, id is
        // R.id.secondText on exit, and thirdText and fourthText are not searched.
        missingId: {
            id = R.id.innerLayout;
            LinearLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
            if (innerLayout == null) {
                break missingId;
            }

            id = R.id.firstText;
            AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.secondText;
            AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.thirdText;
            AppCompatTextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.fourthText;
            AppCompatTextView fourthText = ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }
            // The LinearLayout cast follows all five lookups and throws ClassCastException for
            // another root type.
            return new StatsBinding((LinearLayout) rootView, innerLayout, firstText, secondText, thirdText, fourthText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
