/*
 * Gives typed access to the views of one ticket_item row. Both inflate overloads inflate the
 * layout, attach the root to a parent only when asked, and then pass the root to bind. bind looks
 * up each child in a fixed order and throws a NullPointerException naming the first one not found.
 * On success it builds the binding, with the root cast to ConstraintLayout, and all the fields are
 * final and set only in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytatec.handoff.R;

/**
 * Views of one ticket row (layout ticket_item): title, type, status, priority, assignee, due date
 * and last update.
 */
public final class TicketItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Declared as a plain View, so any view class at this id satisfies bind; the text fields need
     * an AppCompatTextView or a subclass.
     */
    @NonNull
    public final View layout;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final AppCompatTextView typeName;

    @NonNull
    public final AppCompatTextView statusTitle;

    @NonNull
    public final AppCompatTextView priority;

    @NonNull
    public final AppCompatTextView assignee;

    @NonNull
    public final AppCompatTextView dueDate;

    @NonNull
    public final AppCompatTextView lastUpdated;

    public TicketItemBinding(@NonNull ConstraintLayout rootView, @NonNull View layout, @NonNull AppCompatTextView title, @NonNull AppCompatTextView typeName, @NonNull AppCompatTextView statusTitle, @NonNull AppCompatTextView priority, @NonNull AppCompatTextView assignee, @NonNull AppCompatTextView dueDate, @NonNull AppCompatTextView lastUpdated) {
        this.rootView = rootView;
        this.layout = layout;
        this.title = title;
        this.typeName = typeName;
        this.statusTitle = statusTitle;
        this.priority = priority;
        this.assignee = assignee;
        this.dueDate = dueDate;
        this.lastUpdated = lastUpdated;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params. For a
        // row placed in a list, the three-argument form with the list as parent and false keeps
        // those attributes without attaching the row.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TicketItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the row root, which bind needs;
        // with true it would return the parent instead.
        View root = inflater.inflate(R.layout.ticket_item, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or addView throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TicketItemBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // A break from any lookup skips the return and reaches the throw with id still set to the
        // view that was not found.
        missingId: {
            id = R.id.layout;
            // Returns null only when no descendant has the id; a descendant of another class than
            // the declared one throws a ClassCastException instead.
            View layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.typeName;
            AppCompatTextView typeName = ViewBindings.findChildViewById(rootView, id);
            if (typeName == null) {
                break missingId;
            }

            id = R.id.statusTitle;
            AppCompatTextView statusTitle = ViewBindings.findChildViewById(rootView, id);
            if (statusTitle == null) {
                break missingId;
            }

            id = R.id.priority;
            AppCompatTextView priority = ViewBindings.findChildViewById(rootView, id);
            if (priority == null) {
                break missingId;
            }

            id = R.id.assignee;
            AppCompatTextView assignee = ViewBindings.findChildViewById(rootView, id);
            if (assignee == null) {
                break missingId;
            }

            id = R.id.dueDate;
            AppCompatTextView dueDate = ViewBindings.findChildViewById(rootView, id);
            if (dueDate == null) {
                break missingId;
            }

            id = R.id.lastUpdated;
            AppCompatTextView lastUpdated = ViewBindings.findChildViewById(rootView, id);
            if (lastUpdated == null) {
                break missingId;
            }
            // Any root other than a ConstraintLayout fails this cast with a ClassCastException,
            // even when every child was found.
            return new TicketItemBinding((ConstraintLayout) rootView, layout, title, typeName, statusTitle, priority, assignee, dueDate, lastUpdated);
        }
        // For example, if every lookup through assignee succeeds but dueDate is absent, id holds
        // R.id.dueDate, and its full resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
