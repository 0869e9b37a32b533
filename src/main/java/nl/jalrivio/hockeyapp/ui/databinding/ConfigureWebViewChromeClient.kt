/*
 * Turns a page's requests to open a new window into either a load in the given WebView or an
 * intent for the listener, and never creates the new window itself.
 */
package nl.jalrivio.hockeyapp.ui.databinding

import android.content.Intent
import android.net.Uri
import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView
import nl.jalrivio.hockeyapp.features.webview.WebViewListener

/**
 * Lets the page open links in a new window: a web page opens in this same WebView, any other
 * link is handed to the listener as an intent.
 */
class ConfigureWebViewChromeClient(
    private val webViewListener: WebViewListener,
    private val webView: WebView
) : WebChromeClient() {

    /**
     * Without multiple-window support the WebView does not call onCreateWindow, so links meant for
     * a new window would not reach this client.
     */
    init {
        webView.settings.setSupportMultipleWindows(true)
    }

    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        // The URL comes from the element last touched; if there is none, the request is ignored.
        val url = view.hitTestResult.extra ?: return false
        when {
            // The prefix check also accepts https links.
            url.startsWith("http") -> webView.loadUrl(url)
            !webViewListener.onIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url))) -> webViewListener.onInvalidIntent()
        }
        return false
    }
}
