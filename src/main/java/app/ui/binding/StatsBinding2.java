package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * A LinearLayout root holding a second LinearLayout and six text views. All fields are final.
 */
public final class StatsBinding2 implements ViewBinding {

    @NonNull
    public final LinearLayout root;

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
     * root and secondLayout are both LinearLayout, and all six texts share one type. Only argument
     * position decides where each lands, and a swapped root changes what getRoot returns.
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
}
