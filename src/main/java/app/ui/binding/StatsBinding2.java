/*
 * Binds the stats2 layout: a LinearLayout root holding a nested LinearLayout and six text views.
 * inflate builds the tree and passes the root to bind. bind finds the seven children in order and
 * throws a NullPointerException naming the first absent id. A returned binding has every view set.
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

public final class StatsBinding2 implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    /**
     * A nested LinearLayout found by id among root's descendants, separate from root.
     */
    @NonNull
    public final LinearLayout secondLayout;

    @NonNull
    public final AppCompatTextView textOne;

    @NonNull
    public final AppCompatTextView textTwo;

    @NonNull
    public final AppCompatTextView textThree;

    @NonNull
    public final AppCompatTextView textFour;

    @NonNull
    public final AppCompatTextView textFive;

    @NonNull
    public final AppCompatTextView textSix;

    /**
     * All seven children share two types, so swapped arguments would still compile; only bind ties
     * each one to its id.
     */
    public StatsBinding2(
            @NonNull LinearLayout root,
            @NonNull LinearLayout secondLayout,
            @NonNull AppCompatTextView textOne,
            @NonNull AppCompatTextView textTwo,
            @NonNull AppCompatTextView textThree,
            @NonNull AppCompatTextView textFour,
            @NonNull AppCompatTextView textFive,
            @NonNull AppCompatTextView textSix) {
        this.root = root;
        this.secondLayout = secondLayout;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static StatsBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Leaves the view detached with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatsBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // A false attach flag keeps the returned view the stats2 root, which bind casts to
        // LinearLayout.
        View root = inflater.inflate(R.layout.stats2, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout with all seven ids below it, or bind throws.
     */
    @NonNull
    public static StatsBinding2 bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // Any failed lookup breaks to the throw, carrying that lookup's id.
        missingId: {
            // secondLayout is checked first, so if it and any text are both missing, the message
            // names secondLayout.
            id = R.id.secondLayout;
            LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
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

            // Example: the layout and textOne to textThree are found but textFour is missing, so
            // the message names textFour and the last two are not searched.
            id = R.id.textFour;
            AppCompatTextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            id = R.id.textFive;
            AppCompatTextView textFive = ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) {
                break missingId;
            }

            id = R.id.textSix;
            AppCompatTextView textSix = ViewBindings.findChildViewById(rootView, id);
            if (textSix == null) {
                break missingId;
            }
            // All seven views are non-null here.
            return new StatsBinding2((LinearLayout) rootView, secondLayout, textOne, textTwo, textThree, textFour, textFive, textSix);
        }
        // Turns the failed id into its package:id/name string.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
