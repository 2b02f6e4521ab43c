/*
 * Gives typed access to the views of the unit_selection layout: the title and navigation rows, the
 * search input and its icons, the add, reload and retry controls, the result and empty-state
 * texts, a progress bar, tabs with a pager, and the selection, filter and search rows. Both
 * inflate overloads inflate the layout, attach the root to a parent only when asked, and pass the
 * root to bind. bind finds each child by id in a fixed order and throws a NullPointerException
 * naming the first one absent; otherwise it builds the binding, with the root cast to
 * ConstraintLayout. The binding holds only these final view references and adds no behaviour of
 * its own.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.cytatec.handoff.R;

/**
 * Views of the unit selection screen (layout unit_selection): title and navigation layouts, search
 * input and icons, add, reload and retry icons, result and empty texts and a progress bar; the
 * unit type tabs and pages, the empty view, the selection and filter chips and the search bar its
 * handlers show.
 */
public final class UnitSelectionBinding implements ViewBinding {
    /**
     * Not found by id: bind casts the view it receives to ConstraintLayout and stores it here, and
     * getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout titleLayout;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final LinearLayout backLayout;

    @NonNull
    public final LinearLayout nextLayout;

    @NonNull
    public final LinearLayout collapseLayout;

    @NonNull
    public final AppCompatEditText searchInput;

    @NonNull
    public final AppCompatImageView searchIcon;

    @NonNull
    public final AppCompatImageView addButton;

    @NonNull
    public final AppCompatImageView addUnitIcon;

    @NonNull
    public final AppCompatImageView reloadIcon;

    @NonNull
    public final AppCompatImageView retryIcon;

    @NonNull
    public final AppCompatTextView resultText;

    @NonNull
    public final AppCompatTextView emptyTitleText;

    @NonNull
    public final AppCompatTextView emptyMessageText;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Only the view is held; nothing in this class links these tabs to pager, so any linking of
     * the two is done by code that uses the binding.
     */
    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final LinearLayout empty;

    @NonNull
    public final LinearLayout selectedLayout;

    @NonNull
    public final AppCompatTextView placeholder;

    @NonNull
    public final AppCompatTextView selectedText;

    @NonNull
    public final AppCompatImageView clearFilter;

    @NonNull
    public final AppCompatTextView filterText;

    @NonNull
    public final AppCompatImageView clearSearch;

    @NonNull
    public final AppCompatTextView searchHint;

    @NonNull
    public final AppCompatTextView searchText;

    /**
     * Stores the views in parameter order without null checks; bind reaches this only after every
     * lookup has returned non-null.
     */
    public UnitSelectionBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout titleLayout, @NonNull AppCompatTextView titleText, @NonNull LinearLayout backLayout, @NonNull LinearLayout nextLayout, @NonNull LinearLayout collapseLayout, @NonNull AppCompatEditText searchInput, @NonNull AppCompatImageView searchIcon, @NonNull AppCompatImageView addButton, @NonNull AppCompatImageView addUnitIcon, @NonNull AppCompatImageView reloadIcon, @NonNull AppCompatImageView retryIcon, @NonNull AppCompatTextView resultText, @NonNull AppCompatTextView emptyTitleText, @NonNull AppCompatTextView emptyMessageText, @NonNull ProgressBar progressBar, @NonNull TabLayout tabs, @NonNull ViewPager2 pager, @NonNull LinearLayout empty, @NonNull LinearLayout selectedLayout, @NonNull AppCompatTextView placeholder, @NonNull AppCompatTextView selectedText, @NonNull AppCompatImageView clearFilter, @NonNull AppCompatTextView filterText, @NonNull AppCompatImageView clearSearch, @NonNull AppCompatTextView searchHint, @NonNull AppCompatTextView searchText) {
        this.rootView = rootView;
        this.titleLayout = titleLayout;
        this.titleText = titleText;
        this.backLayout = backLayout;
        this.nextLayout = nextLayout;
        this.collapseLayout = collapseLayout;
        this.searchInput = searchInput;
        this.searchIcon = searchIcon;
        this.addButton = addButton;
        this.addUnitIcon = addUnitIcon;
        this.reloadIcon = reloadIcon;
        this.retryIcon = retryIcon;
        this.resultText = resultText;
        this.emptyTitleText = emptyTitleText;
        this.emptyMessageText = emptyMessageText;
        this.progressBar = progressBar;
        this.tabs = tabs;
        this.pager = pager;
        this.empty = empty;
        this.selectedLayout = selectedLayout;
        this.placeholder = placeholder;
        this.selectedText = selectedText;
        this.clearFilter = clearFilter;
        this.filterText = filterText;
        this.clearSearch = clearSearch;
        this.searchHint = searchHint;
        this.searchText = searchText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the ConstraintLayout root; every other field is one of its descendants, found by
        // bind.
        return rootView;
    }

    @NonNull
    public static UnitSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root's layout_ attributes are not applied; pass the eventual
        // container to the three-argument form to keep them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnitSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout root rather than the parent;
        // the parent, if any, only supplies layout params.
        View root = inflater.inflate(R.layout.unit_selection, parent, false);
        if (attachToParent) {
            // This path needs a non-null parent; with attachToParent true and parent null, addView
            // throws a NullPointerException before bind runs.
            parent.addView(root);
        }
        // The root is already attached when bind runs, so a failed lookup throws after the parent
        // has gained the view.
        return bind(root);
    }

    @NonNull
    public static UnitSelectionBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // Each lookup either continues or breaks to the throw after this labeled block, so the
        // return inside runs only when all required views were found. The first absent id in this
        // order is the one reported.
        missingId: {
            id = R.id.titleLayout;
            // findChildViewById searches the root's descendants. A matching view of the wrong
            // class does not break out here; its assignment throws a ClassCastException.
            LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.backLayout;
            LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
            if (backLayout == null) {
                break missingId;
            }

            id = R.id.nextLayout;
            LinearLayout nextLayout = ViewBindings.findChildViewById(rootView, id);
            if (nextLayout == null) {
                break missingId;
            }

            id = R.id.collapseLayout;
            LinearLayout collapseLayout = ViewBindings.findChildViewById(rootView, id);
            if (collapseLayout == null) {
                break missingId;
            }

            id = R.id.searchInput;
            AppCompatEditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.searchIcon;
            AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            id = R.id.addButton;
            AppCompatImageView addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.addUnitIcon;
            AppCompatImageView addUnitIcon = ViewBindings.findChildViewById(rootView, id);
            if (addUnitIcon == null) {
                break missingId;
            }

            id = R.id.reloadIcon;
            AppCompatImageView reloadIcon = ViewBindings.findChildViewById(rootView, id);
            if (reloadIcon == null) {
                break missingId;
            }

            id = R.id.retryIcon;
            AppCompatImageView retryIcon = ViewBindings.findChildViewById(rootView, id);
            if (retryIcon == null) {
                break missingId;
            }

            id = R.id.resultText;
            AppCompatTextView resultText = ViewBindings.findChildViewById(rootView, id);
            if (resultText == null) {
                break missingId;
            }

            id = R.id.emptyTitleText;
            AppCompatTextView emptyTitleText = ViewBindings.findChildViewById(rootView, id);
            if (emptyTitleText == null) {
                break missingId;
            }

            id = R.id.emptyMessageText;
            AppCompatTextView emptyMessageText = ViewBindings.findChildViewById(rootView, id);
            if (emptyMessageText == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tabs;
            // The tabs and the pager are looked up independently, and each must exist on its own
            // for bind to succeed.
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.empty;
            // The empty container and the two empty-state texts above are separate required ids;
            // finding the texts does not stand in for finding this layout.
            LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }

            id = R.id.selectedLayout;
            LinearLayout selectedLayout = ViewBindings.findChildViewById(rootView, id);
            if (selectedLayout == null) {
                break missingId;
            }

            id = R.id.placeholder;
            AppCompatTextView placeholder = ViewBindings.findChildViewById(rootView, id);
            if (placeholder == null) {
                break missingId;
            }

            id = R.id.selectedText;
            AppCompatTextView selectedText = ViewBindings.findChildViewById(rootView, id);
            if (selectedText == null) {
                break missingId;
            }

            id = R.id.clearFilter;
            AppCompatImageView clearFilter = ViewBindings.findChildViewById(rootView, id);
            if (clearFilter == null) {
                break missingId;
            }

            id = R.id.filterText;
            AppCompatTextView filterText = ViewBindings.findChildViewById(rootView, id);
            if (filterText == null) {
                break missingId;
            }

            id = R.id.clearSearch;
            AppCompatImageView clearSearch = ViewBindings.findChildViewById(rootView, id);
            if (clearSearch == null) {
                break missingId;
            }

            id = R.id.searchHint;
            AppCompatTextView searchHint = ViewBindings.findChildViewById(rootView, id);
            if (searchHint == null) {
                break missingId;
            }

            id = R.id.searchText;
            AppCompatTextView searchText = ViewBindings.findChildViewById(rootView, id);
            if (searchText == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout; any other root class fails this cast with a
            // ClassCastException, even when every child was found.
            return new UnitSelectionBinding((ConstraintLayout) rootView, titleLayout, titleText, backLayout, nextLayout, collapseLayout, searchInput, searchIcon, addButton, addUnitIcon, reloadIcon, retryIcon, resultText, emptyTitleText, emptyMessageText, progressBar, tabs, pager, empty, selectedLayout, placeholder, selectedText, clearFilter, filterText, clearSearch, searchHint, searchText);
        }
        // For example, if all the lookups through collapseLayout succeed but searchInput is
        // absent, id is left at R.id.searchInput, and the message carries the full resource name
        // getResourceName gives for it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
