package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one inflated layout; getRoot returns the outer LinearLayout, not innerLayout.
 */
public final class StatsBinding implements ViewBinding {
    

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView firstText,secondText,thirdText,fourthText;

    @NonNull
    public final LinearLayout innerLayout;

    /**
     * The four text parameters share a type and map by position to firstText through fourthText.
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
}
