/*
 * Gives typed access to the views of the ticket_details layout, so callers never look children up
 * by id themselves. Both inflate overloads inflate the layout, attach the root to a parent only
 * when asked, and then pass the root to bind. bind looks up each required child in a fixed order
 * and stops at the first one absent, throwing a NullPointerException that names it. Otherwise it
 * builds the binding, with the root cast to CoordinatorLayout. Every field is final and set once
 * in the constructor, so a binding holds its views and nothing else, and getEditor is a second
 * name for one of them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytatec.handoff.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import org.wordpress.aztec.AztecText;
import org.wordpress.aztec.toolbar.AztecToolbar;

/**
 * Views of the ticket details screen (layout ticket_details): tabs, assignee, the comment input
 * with its formatting toolbar and editor, the action button, a popup anchor and the fab.
 */
public final class TicketDetailsBinding implements ViewBinding {
    /**
     * Unlike the other fields, this one is not found by id: bind casts the view it was handed to
     * CoordinatorLayout and stores that, and getRoot returns it.
     */
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final AppCompatTextView assigneeText;

    @NonNull
    public final TextInputLayout textInputLayout;

    @NonNull
    public final AztecToolbar formattingToolbar;

    /**
     * getEditor returns this same instance, so code using either name works on one editor view.
     */
    @NonNull
    public final AztecText aztec;

    @NonNull
    public final AppCompatButton actionButton;

    /**
     * Declared as a plain View, so bind accepts whatever view class sits at this id, while every
     * other field needs a view of its declared class or a subclass.
     */
    @NonNull
    public final View popupAnchor;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final AppCompatTextView statusValue;

    @NonNull
    public final LinearLayout statusLayout;

    @NonNull
    public final TextInputLayout titleInputLayout;

    @NonNull
    public final AppCompatTextView titleLabel;

    @NonNull
    public final AppCompatTextView priorityValue;

    @NonNull
    public final LinearLayout priorityLayout;

    @NonNull
    public final AppCompatTextView priorityLabel;

    @NonNull
    public final FrameLayout loadingView;

    @NonNull
    public final LinearLayout formFieldLayout;

    @NonNull
    public final AppCompatTextView formFieldLabel;

    @NonNull
    public final AppCompatTextView formFieldValue;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final AppCompatTextView dueDateValue;

    @NonNull
    public final LinearLayout dueDateLayout;

    @NonNull
    public final AppCompatTextView dueDateLabel;

    @NonNull
    public final AppCompatTextView assigneesValue;

    @NonNull
    public final ImageView editAssigneesButton;

    @NonNull
    public final LinearLayout tabOneContent;

    @NonNull
    public final LinearLayout tabTwoFirst;

    @NonNull
    public final LinearLayout tabTwoSecond;
    /**
     * Stores each view exactly as passed, with no null checks; bind calls this only after every
     * lookup has returned non-null. The assignments run in a different order from the parameters,
     * which changes nothing, since each final field is written once.
     */
    public TicketDetailsBinding(@NonNull CoordinatorLayout rootView, @NonNull TabLayout tabLayout, @NonNull AppCompatTextView assigneeText, @NonNull TextInputLayout textInputLayout, @NonNull AztecToolbar formattingToolbar, @NonNull AztecText aztec, @NonNull AppCompatButton actionButton, @NonNull View popupAnchor, @NonNull FloatingActionButton fab, @NonNull AppCompatTextView statusValue, @NonNull LinearLayout statusLayout, @NonNull TextInputLayout titleInputLayout, @NonNull AppCompatTextView titleLabel, @NonNull AppCompatTextView priorityValue, @NonNull LinearLayout priorityLayout, @NonNull AppCompatTextView priorityLabel, @NonNull FrameLayout loadingView, @NonNull LinearLayout formFieldLayout, @NonNull AppCompatTextView formFieldLabel, @NonNull AppCompatTextView formFieldValue, @NonNull ViewPager2 viewPager, @NonNull AppCompatTextView dueDateValue, @NonNull LinearLayout dueDateLayout, @NonNull AppCompatTextView dueDateLabel, @NonNull AppCompatTextView assigneesValue, @NonNull ImageView editAssigneesButton, @NonNull LinearLayout tabOneContent, @NonNull LinearLayout tabTwoFirst, @NonNull LinearLayout tabTwoSecond) {
        this.statusValue = statusValue;
        this.statusLayout = statusLayout;
        this.titleInputLayout = titleInputLayout;
        this.titleLabel = titleLabel;
        this.priorityValue = priorityValue;
        this.priorityLayout = priorityLayout;
        this.priorityLabel = priorityLabel;
        this.loadingView = loadingView;
        this.formFieldLayout = formFieldLayout;
        this.formFieldLabel = formFieldLabel;
        this.formFieldValue = formFieldValue;
        this.viewPager = viewPager;
        this.dueDateValue = dueDateValue;
        this.dueDateLayout = dueDateLayout;
        this.dueDateLabel = dueDateLabel;
        this.assigneesValue = assigneesValue;
        this.editAssigneesButton = editAssigneesButton;
        this.tabOneContent = tabOneContent;
        this.tabTwoFirst = tabTwoFirst;
        this.tabTwoSecond = tabTwoSecond;
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.assigneeText = assigneeText;
        this.textInputLayout = textInputLayout;
        this.formattingToolbar = formattingToolbar;
        this.aztec = aztec;
        this.actionButton = actionButton;
        this.popupAnchor = popupAnchor;
        this.fab = fab;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the CoordinatorLayout the binding was built from; every other field is one of
        // its descendants, found by bind.
        return rootView;
    }

    /*
     * The ticket details callbacks name the editor editor.
     */
    @NonNull
    public AztecText getEditor() {
        // Performs no lookup; it hands back the aztec field, so the editor reached here and
        // through aztec is the same object.
        return aztec;
    }

    @NonNull
    public static TicketDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build layout params from, so the root's
        // layout_ attributes from the XML are dropped and the caller must attach the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TicketDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // attachToRoot stays false even when the caller wants attaching, because with true the
        // inflater would return the parent instead of the layout root, and bind needs the root;
        // the parent here only supplies layout params.
        View root = inflater.inflate(R.layout.ticket_details, parent, false);
        if (attachToParent) {
            // Attaching needs a non-null parent; calling with attachToParent true and a null
            // parent throws a NullPointerException here, before any lookup.
            parent.addView(root);
        }
        // The root is attached before bind runs, so if a required view is absent, bind throws
        // while the root is already in the parent.
        return bind(root);
    }

    @NonNull
    public static TicketDetailsBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // Each lookup either falls through to the next or breaks out of this labeled block to the
        // throw below it, so reaching the return inside means every required view was found. The
        // order of the lookups decides which id is reported when several are absent.
        missingId: {
            id = R.id.tabLayout;
            // findChildViewById searches the root's descendants and returns null when nothing
            // matches. A view that exists with the id but has another class is not reported as
            // missing; its assignment throws a ClassCastException instead.
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.assigneeText;
            AppCompatTextView assigneeText = ViewBindings.findChildViewById(rootView, id);
            if (assigneeText == null) {
                break missingId;
            }

            id = R.id.textInputLayout;
            TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayout == null) {
                break missingId;
            }

            id = R.id.formattingToolbar;
            AztecToolbar formattingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (formattingToolbar == null) {
                break missingId;
            }

            id = R.id.aztec;
            // The editor found here becomes both the aztec field and the result of getEditor.
            AztecText aztec = ViewBindings.findChildViewById(rootView, id);
            if (aztec == null) {
                break missingId;
            }

            id = R.id.actionButton;
            AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.popupAnchor;
            // Any view class passes this check, matching the plain View type of the field.
            View popupAnchor = ViewBindings.findChildViewById(rootView, id);
            if (popupAnchor == null) {
                break missingId;
            }

            id = R.id.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }
            id = R.id.statusValue;
            AppCompatTextView statusValue = ViewBindings.findChildViewById(rootView, id);
            if (statusValue == null) {
                break missingId;
            }

            id = R.id.statusLayout;
            LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
            if (statusLayout == null) {
                break missingId;
            }

            id = R.id.titleInputLayout;
            TextInputLayout titleInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleInputLayout == null) {
                break missingId;
            }

            id = R.id.titleLabel;
            AppCompatTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            id = R.id.priorityValue;
            AppCompatTextView priorityValue = ViewBindings.findChildViewById(rootView, id);
            if (priorityValue == null) {
                break missingId;
            }

            id = R.id.priorityLayout;
            LinearLayout priorityLayout = ViewBindings.findChildViewById(rootView, id);
            if (priorityLayout == null) {
                break missingId;
            }

            id = R.id.priorityLabel;
            AppCompatTextView priorityLabel = ViewBindings.findChildViewById(rootView, id);
            if (priorityLabel == null) {
                break missingId;
            }

            id = R.id.loadingView;
            FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.formFieldLayout;
            LinearLayout formFieldLayout = ViewBindings.findChildViewById(rootView, id);
            if (formFieldLayout == null) {
                break missingId;
            }

            id = R.id.formFieldLabel;
            AppCompatTextView formFieldLabel = ViewBindings.findChildViewById(rootView, id);
            if (formFieldLabel == null) {
                break missingId;
            }

            id = R.id.formFieldValue;
            AppCompatTextView formFieldValue = ViewBindings.findChildViewById(rootView, id);
            if (formFieldValue == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.dueDateValue;
            AppCompatTextView dueDateValue = ViewBindings.findChildViewById(rootView, id);
            if (dueDateValue == null) {
                break missingId;
            }

            id = R.id.dueDateLayout;
            LinearLayout dueDateLayout = ViewBindings.findChildViewById(rootView, id);
            if (dueDateLayout == null) {
                break missingId;
            }

            id = R.id.dueDateLabel;
            AppCompatTextView dueDateLabel = ViewBindings.findChildViewById(rootView, id);
            if (dueDateLabel == null) {
                break missingId;
            }

            id = R.id.assigneesValue;
            AppCompatTextView assigneesValue = ViewBindings.findChildViewById(rootView, id);
            if (assigneesValue == null) {
                break missingId;
            }

            id = R.id.editAssigneesButton;
            ImageView editAssigneesButton = ViewBindings.findChildViewById(rootView, id);
            if (editAssigneesButton == null) {
                break missingId;
            }

            id = R.id.tabOneContent;
            LinearLayout tabOneContent = ViewBindings.findChildViewById(rootView, id);
            if (tabOneContent == null) {
                break missingId;
            }

            id = R.id.tabTwoFirst;
            LinearLayout tabTwoFirst = ViewBindings.findChildViewById(rootView, id);
            if (tabTwoFirst == null) {
                break missingId;
            }

            id = R.id.tabTwoSecond;
            LinearLayout tabTwoSecond = ViewBindings.findChildViewById(rootView, id);
            if (tabTwoSecond == null) {
                break missingId;
            }

            // The root must itself be a CoordinatorLayout: if bind is handed some other view whose
            // descendants carry all the ids, every lookup succeeds and this cast throws a
            // ClassCastException.
            return new TicketDetailsBinding((CoordinatorLayout) rootView, tabLayout, assigneeText, textInputLayout, formattingToolbar, aztec, actionButton, popupAnchor, fab, statusValue, statusLayout, titleInputLayout, titleLabel, priorityValue, priorityLayout, priorityLabel, loadingView, formFieldLayout, formFieldLabel, formFieldValue, viewPager, dueDateValue, dueDateLayout, dueDateLabel, assigneesValue, editAssigneesButton, tabOneContent, tabTwoFirst, tabTwoSecond);
        }
        // id still holds the last id tried. For example, if tabLayout and assigneeText are found
        // but textInputLayout is not, the break leaves id at R.id.textInputLayout, and the message
        // ends with the full resource name getResourceName returns for it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
