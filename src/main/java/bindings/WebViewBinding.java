package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.cytatec.handoff2.screens.portal.NestedWebView;

/**
 * Holds the views of a web-page layout whose root is a CoordinatorLayout.
 */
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
     * imageView comes second and iconView fifth. Both are ImageView, so a swapped order compiles
     * unnoticed.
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
}
