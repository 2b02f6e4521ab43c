/*
 * Binds the views of a CoordinatorLayout screen: an app bar, two side panels, buttons, two
 * RecyclerViews, a frame container, a switch and several texts. Unlike the other bindings, bind
 * resolves every view through the find helper, which throws at the first missing id. It passes 27
 * views to the constructor and then fills six public, non-final fields. inflate uses the
 * snag_detail layout and only a three-argument form exists.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytatec.handoff.R;

import com.google.android.material.appbar.AppBarLayout;

public final class MainScreenBinding implements ViewBinding {

    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final AppCompatImageView logoImage;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatButton cancelButton;

    @NonNull
    public final AppCompatEditText searchInput;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final AppCompatButton firstButton;

    @NonNull
    public final AppCompatButton secondButton;

    @NonNull
    public final AppCompatButton thirdButton;

    @NonNull
    public final AppCompatTextView headerText;

    @NonNull
    public final AppCompatButton fourthButton;

    @NonNull
    public final AppCompatButton fifthButton;

    @NonNull
    public final RecyclerView listRecycler;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final AppCompatImageButton closeButton;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final AppCompatTextView labelOne;

    @NonNull
    public final AppCompatTextView labelTwo;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final RecyclerView itemRecycler;

    @NonNull
    public final AppCompatTextView valueOne;

    @NonNull
    public final AppCompatTextView valueTwo;

    @NonNull
    public final AppCompatTextView valueThree;

    @NonNull
    public final SwitchCompat switchControl;

    @NonNull
    public final AppCompatTextView statusText;

    @NonNull
    public final AppCompatTextView footerView;

    @NonNull
    public final LinearLayout footerLayout;

    /**
     * All 28 references are stored unchecked; the six later fields stay null when this constructor
     * is used directly.
     */
    public MainScreenBinding(
            @NonNull CoordinatorLayout root,
            @NonNull AppCompatImageView logoImage,
            @NonNull AppBarLayout appBar,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatButton cancelButton,
            @NonNull AppCompatEditText searchInput,
            @NonNull LinearLayout leftPanel,
            @NonNull AppCompatButton firstButton,
            @NonNull AppCompatButton secondButton,
            @NonNull AppCompatButton thirdButton,
            @NonNull AppCompatTextView headerText,
            @NonNull AppCompatButton fourthButton,
            @NonNull AppCompatButton fifthButton,
            @NonNull RecyclerView listRecycler,
            @NonNull FrameLayout frameContainer,
            @NonNull AppCompatImageButton closeButton,
            @NonNull LinearLayout rightPanel,
            @NonNull AppCompatTextView labelOne,
            @NonNull AppCompatTextView labelTwo,
            @NonNull AppCompatImageView iconImage,
            @NonNull RecyclerView itemRecycler,
            @NonNull AppCompatTextView valueOne,
            @NonNull AppCompatTextView valueTwo,
            @NonNull AppCompatTextView valueThree,
            @NonNull SwitchCompat switchControl,
            @NonNull AppCompatTextView statusText,
            @NonNull AppCompatTextView footerView,
            @NonNull LinearLayout footerLayout) {
        this.root = root;
        this.logoImage = logoImage;
        this.appBar = appBar;
        this.titleText = titleText;
        this.cancelButton = cancelButton;
        this.searchInput = searchInput;
        this.leftPanel = leftPanel;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.headerText = headerText;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.listRecycler = listRecycler;
        this.frameContainer = frameContainer;
        this.closeButton = closeButton;
        this.rightPanel = rightPanel;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.iconImage = iconImage;
        this.itemRecycler = itemRecycler;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.switchControl = switchControl;
        this.statusText = statusText;
        this.footerView = footerView;
        this.footerLayout = footerLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
    /** The snag detail screen's further views (app.attachments.SnagDetailFragment), set by bind. */
    public AppCompatImageView comment;

    public AppCompatImageView crop;

    public AppCompatTextView labelThree;

    public AppCompatTextView labelFour;

    public AppCompatTextView header;

    public LinearLayout contentLayout;

    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A false attach flag keeps the returned view the CoordinatorLayout that bind casts.
        View root = inflater.inflate(R.layout.snag_detail, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static MainScreenBinding bind(@NonNull View root) {
        // Java evaluates arguments left to right, so the root cast runs before any lookup, and the
        // first missing id in argument order is the one reported; a wrong root type throws
        // ClassCastException before any missing view is seen.
        MainScreenBinding b = new MainScreenBinding((CoordinatorLayout) root, find(root, R.id.logoImage), find(root, R.id.appBar),
                find(root, R.id.titleText), find(root, R.id.cancelButton), find(root, R.id.searchInput), find(root, R.id.leftPanel),
                find(root, R.id.firstButton), find(root, R.id.secondButton), find(root, R.id.thirdButton), find(root, R.id.headerText),
                find(root, R.id.fourthButton), find(root, R.id.fifthButton), find(root, R.id.listRecycler), find(root, R.id.frameContainer),
                find(root, R.id.closeButton), find(root, R.id.rightPanel), find(root, R.id.labelOne), find(root, R.id.labelTwo),
                find(root, R.id.iconImage), find(root, R.id.itemRecycler), find(root, R.id.valueOne), find(root, R.id.valueTwo),
                find(root, R.id.valueThree), find(root, R.id.switchControl), find(root, R.id.statusText), find(root, R.id.footerView),
                find(root, R.id.footerLayout));
        // These six are also required, since find throws when they are absent, but being non-final
        // they can be reassigned after bind returns.
        b.comment = find(root, R.id.comment);
        b.crop = find(root, R.id.crop);
        b.labelThree = find(root, R.id.labelThree);
        b.labelFour = find(root, R.id.labelFour);
        b.header = find(root, R.id.header);
        b.contentLayout = find(root, R.id.contentLayout);
        return b;
    }

    /**
     * T is inferred from the target type, and the cast is unchecked here, so a view of the wrong
     * class throws ClassCastException in bind where the result is used, not inside this method.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // The message has the same form as the other bindings' messages, with the id resolved
            // to package:id/name.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
