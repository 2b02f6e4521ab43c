/*
 * Gives typed access to the change password layout's views, found by id once when the binding is
 * made. inflate creates the layout, adds it to a parent when asked, and passes its root to bind.
 * bind looks up each required view in a fixed order and either builds the binding or throws,
 * naming the first view it could not find. The extra getters return fields already held, so
 * several names lead to one view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytatec.handoff.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Views of the change password screen (layout activity_change_password): toolbar, the old, new
 * and confirm password inputs with their layouts, and the submit button.
 */
public final class ChangePasswordBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextInputLayout tidOldPassword;

    @NonNull
    public final TextInputEditText oldPasswordValue;

    @NonNull
    public final TextInputLayout tidNewPassword;

    @NonNull
    public final TextInputEditText newPasswordValue;

    @NonNull
    public final TextInputLayout TIL_ConfirmEdit;

    @NonNull
    public final TextInputEditText confirmNewPasswordValue;

    @NonNull
    public final Button button;

    @NonNull
    public final ProgressBar progressIndicator;

    /**
     * The constructor only stores views; the id checks happen in bind, so building the binding
     * directly skips them.
     */
    public ChangePasswordBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextInputLayout tidOldPassword, @NonNull TextInputEditText oldPasswordValue, @NonNull TextInputLayout tidNewPassword, @NonNull TextInputEditText newPasswordValue, @NonNull TextInputLayout TIL_ConfirmEdit, @NonNull TextInputEditText confirmNewPasswordValue, @NonNull Button button, @NonNull ProgressBar progressIndicator) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tidOldPassword = tidOldPassword;
        this.oldPasswordValue = oldPasswordValue;
        this.tidNewPassword = tidNewPassword;
        this.newPasswordValue = newPasswordValue;
        this.TIL_ConfirmEdit = TIL_ConfirmEdit;
        this.confirmNewPasswordValue = confirmNewPasswordValue;
        this.button = button;
        this.progressIndicator = progressIndicator;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /*
     * The names other users give the same views: the password inputs and their layouts.
     */
    @NonNull
    public TextInputEditText getOldPasswordInput() {
        return oldPasswordValue;
    }

    @NonNull
    public TextInputEditText getNewPasswordInput() {
        return newPasswordValue;
    }

    /**
     * Returns newPasswordValue, as getNewPasswordInput does.
     */
    @NonNull
    public TextInputEditText getNewPasswordEditText() {
        return newPasswordValue;
    }

    @NonNull
    public TextInputEditText getConfirmPasswordInput() {
        return confirmNewPasswordValue;
    }

    /**
     * Returns tidOldPassword, so the current and the old password layout are one view.
     */
    @NonNull
    public TextInputLayout getCurrentPasswordLayout() {
        return tidOldPassword;
    }

    @NonNull
    public TextInputLayout getNewPasswordLayout() {
        return tidNewPassword;
    }

    @NonNull
    public TextInputLayout getConfirmPasswordLayout() {
        return TIL_ConfirmEdit;
    }

    /**
     * Same as inflate(inflater, null, false): the layout gets no parent and is not attached to
     * one.
     */
    @NonNull
    public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // Inflating with attachToRoot false lets a given parent supply the layout params while the
        // root stays detached; it is added only below.
        View root = inflater.inflate(R.layout.activity_change_password, parent, false);
        // A true attachToParent needs a non-null parent, since addView is then called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChangePasswordBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // Each step sets id before the lookup, so on a miss the break leaves the block with id
        // still naming the missing view, and the views after it are not looked up.
        missingId: {
            id = R.id.toolbar;
            // findChildViewById searches the root's descendants, so a view with this id elsewhere
            // in the window is not found.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Example: with the toolbar present but tidOldPassword absent, id holds
            // R.id.tidOldPassword at the break, so the exception names that view and nothing from
            // oldPasswordValue onward is searched.
            id = R.id.tidOldPassword;
            TextInputLayout tidOldPassword = ViewBindings.findChildViewById(rootView, id);
            if (tidOldPassword == null) {
                break missingId;
            }

            id = R.id.oldPasswordValue;
            TextInputEditText oldPasswordValue = ViewBindings.findChildViewById(rootView, id);
            if (oldPasswordValue == null) {
                break missingId;
            }

            id = R.id.tidNewPassword;
            TextInputLayout tidNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (tidNewPassword == null) {
                break missingId;
            }

            id = R.id.newPasswordValue;
            TextInputEditText newPasswordValue = ViewBindings.findChildViewById(rootView, id);
            if (newPasswordValue == null) {
                break missingId;
            }

            id = R.id.TIL_ConfirmEdit;
            TextInputLayout TIL_ConfirmEdit = ViewBindings.findChildViewById(rootView, id);
            if (TIL_ConfirmEdit == null) {
                break missingId;
            }

            id = R.id.confirmNewPasswordValue;
            TextInputEditText confirmNewPasswordValue = ViewBindings.findChildViewById(rootView, id);
            if (confirmNewPasswordValue == null) {
                break missingId;
            }

            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.progressIndicator;
            ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }
            // The cast needs the root to be a LinearLayout; any other root type throws
            // ClassCastException here, even when every id was found.
            return new ChangePasswordBinding((LinearLayout) rootView, toolbar, tidOldPassword, oldPasswordValue, tidNewPassword, newPasswordValue, TIL_ConfirmEdit, confirmNewPasswordValue, button, progressIndicator);
        }
        // getResourceName returns the id in package:type/entry form, so the message ends in
        // id/button when the button is the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
