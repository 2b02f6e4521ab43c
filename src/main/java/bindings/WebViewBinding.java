/*
 * Binds the views of the activity_portal_dashboard layout, whose CoordinatorLayout root holds two
 * image views, a progress bar, a text view and a NestedWebView. inflate inflates the layout
 * unattached and hands the root to bind. bind looks up the five children in order and throws at
 * the first missing ID. getUrlText returns the text view under the name the portal screen uses.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.cytatec.handoff2.screens.portal.NestedWebView;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class WebViewBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView textView;
    @NonNull
    public final NestedWebView webView;

    /**
     * imageView and iconView are both ImageView, so swapping them here would compile and bind each
     * field to the other view; bind passes them in this order.
     */
    public WebViewBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView imageView,
            @NonNull TextView textView, @NonNull ProgressBar progressBar, @NonNull ImageView iconView,
            @NonNull NestedWebView webView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
        this.progressBar = progressBar;
        this.iconView = iconView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    /*
     * The portal screen's callbacks name the text view urlText (the page address).
     */
    @NonNull
    public TextView getUrlText() {
        return textView;
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // Inflated unattached and added by hand so that bind gets the layout root; with
        // attachToRoot true LayoutInflater would return the parent. attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_portal_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebViewBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // Each failed lookup breaks to the throw with id left at that view. For example, a layout
        // without iconView passes the first three lookups and fails with R.id.iconView, and
        // webView is never looked up.
        missingId: {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.iconView;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.webView;
            NestedWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }
            // Reached only when all five views are found; the cast throws ClassCastException if
            // the layout root isn't a CoordinatorLayout.
            return new WebViewBinding((CoordinatorLayout) rootView, imageView, textView, progressBar, iconView, webView);
        }
        // getResourceName turns the int ID into package:id/name, so the message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
