/*
 * Builds and wraps the unit list dialog's view tree. inflate reads the dialog_unit_list layout,
 * optionally adds it to a parent, then hands the root to bind. bind looks up the four children by
 * id in order and fails with a NullPointerException naming the first one absent. The result keeps
 * the root, cast to LinearLayout, for getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytatec.handoff.R;

/**
 * Views of the unit list dialog (layout dialog_unit_list): title, list, footer and confirm button.
 */
public final class DialogUnitListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final AppCompatTextView footerText;

    @NonNull
    public final AppCompatButton confirmButton;

    public DialogUnitListBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView titleText, @NonNull RecyclerView itemList, @NonNull AppCompatTextView footerText, @NonNull AppCompatButton confirmButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.itemList = itemList;
        this.footerText = footerText;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUnitListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the inflater has no container to build the root's layout
        // parameters from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUnitListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // The inflater is always told not to attach, even when attachToParent is true, so the view
        // it returns is the layout's root rather than parent; attaching is done by hand below.
        // attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.dialog_unit_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, so a missing child still throws even though the root has
        // already been added to parent.
        return bind(root);
    }

    @NonNull
    public static DialogUnitListBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        missingId: {
            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.itemList;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = R.id.footerText;
            AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.confirmButton;
            AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            return new DialogUnitListBinding((LinearLayout) rootView, titleText, itemList, footerText, confirmButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
