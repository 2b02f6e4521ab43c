/*
 * Keeps the portal activity's address field, currentUrl and progress bar in step with the
 * WebView's navigation, and reports load failures as toasts. Every navigation stays inside the
 * same WebView. At each page start, the stored organization value is written into local storage,
 * but only for pages on the portal's own scheme and host.
 */
package app.handoff.callbacks

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.cytatec.handoff2.screens.portal.PortalDashboardActivity
import org.json.JSONObject

class PortalWebViewClient(
    val activity: PortalDashboardActivity,
) : WebViewClient() {

    /** The portal's own site, from config.properties, read once at the first page start. */
    private val portal by lazy { Uri.parse(activity.viewModel.onBoardingRepository.username) }

    @SuppressLint("NewApi")
    override fun onPageFinished(webView: WebView?, url: String?) {
        // Once loading finishes, the final URL is recorded and the progress bar shown by
        // onPageStarted is hidden.
        super.onPageFinished(webView, url)
        activity.currentUrl = url
        activity.binding.urlText.setText(url)
        val binding = activity.binding
        binding.progressBar.setVisibility(View.GONE)
    }

    override fun onPageStarted(webView: WebView?, url: String?, favIcon: Bitmap?) {
        activity.currentUrl = url
        activity.binding.urlText.setText(url)
        val handoffPref = activity.handoffPref
        val organizationName = handoffPref.organizationName
        // Puts the stored value, quoted as a script string, into the local storage of the portal's
        // own site under "Authorization"; pages of other sites that a link opens don't get it.
        val localStorageUrl = StringBuilder()
            .append("window.localStorage.setItem('Authorization', ")
            .append(JSONObject.quote(organizationName))
            .append(")")
            .toString()
        // Only scheme and authority are matched, so another path on the same host gets the value,
        // but the same host over another scheme or port does not. A null URL skips the injection.
        if (url != null && Uri.parse(url).let { it.scheme == portal.scheme && it.authority == portal.authority }) {
            webView?.evaluateJavascript(localStorageUrl, null)
        }
        super.onPageStarted(webView, url, favIcon)
        activity.binding.progressBar.setVisibility(View.VISIBLE)
    }

    override fun onReceivedError(webView: WebView, errorCode: Int, description: String, failingUrl: String) {
        activity.currentUrl = failingUrl
        activity.binding.urlText.setText(failingUrl)
        val binding = activity.binding
        binding.progressBar.setVisibility(View.GONE)
        Toast.makeText(activity, description, 0).show()
    }

    /**
     * Loads each URL itself and returns true, so links never leave this WebView for another app.
     * The address field is updated before the load starts.
     */
    override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
        activity.currentUrl = url
        activity.binding.urlText.setText(url)
        webView.loadUrl(url)
        return true
    }

    override fun onReceivedError(webView: WebView, req: WebResourceRequest, rerr: WebResourceError) {
        // The super call passes main-frame errors on to the older overload above. This handler
        // itself runs for every failed resource, so a subresource failure also hides the progress
        // bar and shows a toast.
        super.onReceivedError(webView, req, rerr)
        val binding = activity.binding
        binding.progressBar.setVisibility(View.GONE)
        Toast.makeText(activity, rerr.getDescription().toString(), 0).show()
    }
}
