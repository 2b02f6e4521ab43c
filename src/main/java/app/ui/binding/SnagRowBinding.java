/*
 * Binds one snag row's views to fields: a close layout and a reject layout, the row layout with
 * its inspection texts, the location texts and a dispatch button, all under a FrameLayout root.
 * Either inflate path inflates snag_row detached, optionally adds it to the parent and passes the
 * root to bind. bind looks up thirteen children by id in field order and stops at the first
 * missing one, whose resource name goes into a NullPointerException. When every id is present, the
 * root is cast to FrameLayout and all fields are set once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytatec.handoff.R;

/**
 * Views of one snag row (layout snag_row): close and reject layouts, the row with its title,
 * description, remark and status, the location texts and the dispatch button.
 */
public final class SnagRowBinding implements ViewBinding {
    /**
     * The root is the FrameLayout, and rowLayout is a separate ConstraintLayout found by id.
     * getRoot returns the FrameLayout, not rowLayout.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout snagCloseLayout;

    /**
     * snagCloseLayout and snagRejectLayout are both LinearLayout, so only their ids keep them
     * apart.
     */
    @NonNull
    public final LinearLayout snagRejectLayout;

    @NonNull
    public final ConstraintLayout rowLayout;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatTextView tvInspTitle;

    @NonNull
    public final AppCompatTextView tvInspDesc;

    @NonNull
    public final AppCompatTextView tvInspRemark;

    @NonNull
    public final AppCompatTextView tvInspStatus;

    @NonNull
    public final LinearLayout locationLayout;

    @NonNull
    public final AppCompatTextView locationTitle;

    /**
     * locationTitle and tvLocationTitle are two distinct views with separate ids. Both are
     * AppCompatTextView, so the compiler cannot catch a change made to the wrong one.
     */
    @NonNull
    public final AppCompatTextView tvLocationTitle;

    @NonNull
    public final AppCompatTextView tvLocation;

    @NonNull
    public final AppCompatButton btnSnagDispatch;

    /**
     * Eleven of the thirteen arguments after rootView share one of two types: four are
     * LinearLayout and seven are AppCompatTextView. A misordered call still compiles and binds the
     * wrong views.
     */
    public SnagRowBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout snagCloseLayout, @NonNull LinearLayout snagRejectLayout, @NonNull ConstraintLayout rowLayout, @NonNull LinearLayout container, @NonNull AppCompatTextView tvInspTitle, @NonNull AppCompatTextView tvInspDesc, @NonNull AppCompatTextView tvInspRemark, @NonNull AppCompatTextView tvInspStatus, @NonNull LinearLayout locationLayout, @NonNull AppCompatTextView locationTitle, @NonNull AppCompatTextView tvLocationTitle, @NonNull AppCompatTextView tvLocation, @NonNull AppCompatButton btnSnagDispatch) {
        this.rootView = rootView;
        this.snagCloseLayout = snagCloseLayout;
        this.snagRejectLayout = snagRejectLayout;
        this.rowLayout = rowLayout;
        this.container = container;
        this.tvInspTitle = tvInspTitle;
        this.tvInspDesc = tvInspDesc;
        this.tvInspRemark = tvInspRemark;
        this.tvInspStatus = tvInspStatus;
        this.locationLayout = locationLayout;
        this.locationTitle = locationTitle;
        this.tvLocationTitle = tvLocationTitle;
        this.tvLocation = tvLocation;
        this.btnSnagDispatch = btnSnagDispatch;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static SnagRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attach; the row gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SnagRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // Inflates detached so that bind receives the row's own root rather than the parent.
        // attachToParent set to true requires a non-null parent.
        View root = inflater.inflate(R.layout.snag_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SnagRowBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        missingId: {
            // The lookup order below decides which id is reported when several are missing; here
            // snagCloseLayout is checked first.
            id = R.id.snagCloseLayout;
            LinearLayout snagCloseLayout = ViewBindings.findChildViewById(rootView, id);
            if (snagCloseLayout == null) {
                break missingId;
            }

            id = R.id.snagRejectLayout;
            LinearLayout snagRejectLayout = ViewBindings.findChildViewById(rootView, id);
            if (snagRejectLayout == null) {
                break missingId;
            }

            id = R.id.rowLayout;
            // A view with the rowLayout id that is not a ConstraintLayout throws a
            // ClassCastException at this assignment, before the null check.
            ConstraintLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
            if (rowLayout == null) {
                break missingId;
            }

            // findChildViewById searches only under rootView, so reusing the container id in other
            // layouts does not affect this lookup.
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.tvInspTitle;
            AppCompatTextView tvInspTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvInspTitle == null) {
                break missingId;
            }

            id = R.id.tvInspDesc;
            AppCompatTextView tvInspDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvInspDesc == null) {
                break missingId;
            }

            id = R.id.tvInspRemark;
            AppCompatTextView tvInspRemark = ViewBindings.findChildViewById(rootView, id);
            if (tvInspRemark == null) {
                break missingId;
            }

            id = R.id.tvInspStatus;
            AppCompatTextView tvInspStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvInspStatus == null) {
                break missingId;
            }

            id = R.id.locationLayout;
            LinearLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
            if (locationLayout == null) {
                break missingId;
            }

            id = R.id.locationTitle;
            AppCompatTextView locationTitle = ViewBindings.findChildViewById(rootView, id);
            if (locationTitle == null) {
                break missingId;
            }

            id = R.id.tvLocationTitle;
            AppCompatTextView tvLocationTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLocationTitle == null) {
                break missingId;
            }

            id = R.id.tvLocation;
            AppCompatTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvLocation == null) {
                break missingId;
            }

            id = R.id.btnSnagDispatch;
            // btnSnagDispatch is the last lookup; when it is found, every required id is present.
            AppCompatButton btnSnagDispatch = ViewBindings.findChildViewById(rootView, id);
            if (btnSnagDispatch == null) {
                break missingId;
            }
            // The root must be a FrameLayout, or the cast throws a ClassCastException instead of
            // the missing-view exception.
            return new SnagRowBinding((FrameLayout) rootView, snagCloseLayout, snagRejectLayout, rowLayout, container, tvInspTitle, tvInspDesc, tvInspRemark, tvInspStatus, locationLayout, locationTitle, tvLocationTitle, tvLocation, btnSnagDispatch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing id appears in the message; later ones are not checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
