package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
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

    @NonNull
    public final AztecText aztec;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final View popupAnchor;

    @NonNull
    public final FloatingActionButton fab;

    public TicketDetailsBinding(@NonNull CoordinatorLayout rootView, @NonNull TabLayout tabLayout, @NonNull AppCompatTextView assigneeText, @NonNull TextInputLayout textInputLayout, @NonNull AztecToolbar formattingToolbar, @NonNull AztecText aztec, @NonNull AppCompatButton actionButton, @NonNull View popupAnchor, @NonNull FloatingActionButton fab) {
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
        return rootView;
    }

    /*
     * The ticket details callbacks name the editor editor.
     */
    @NonNull
    public AztecText getEditor() {
        return aztec;
    }

    @NonNull
    public static TicketDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TicketDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        View root = inflater.inflate(R.layout.ticket_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TicketDetailsBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        missingId: {
            id = R.id.tabLayout;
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
            View popupAnchor = ViewBindings.findChildViewById(rootView, id);
            if (popupAnchor == null) {
                break missingId;
            }

            id = R.id.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }
            return new TicketDetailsBinding((CoordinatorLayout) rootView, tabLayout, assigneeText, textInputLayout, formattingToolbar, aztec, actionButton, popupAnchor, fab);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
