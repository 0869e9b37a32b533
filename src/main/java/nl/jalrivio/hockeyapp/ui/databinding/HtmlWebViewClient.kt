/*
 * Intercepts every navigation in the WebView and sends the mapped URL to another app, so the HTML
 * being shown is never replaced.
 */
package nl.jalrivio.hockeyapp.ui.databinding

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import nl.jalrivio.hockeyapp.features.webview.WebViewUrlMapper
import timber.log.Timber

/**
 * Keeps an HTML text shown in a WebView in place: a tapped link opens in the app that handles it.
 */
class HtmlWebViewClient(private val webViewUrlMapper: WebViewUrlMapper) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(webViewUrlMapper.transform(request.url.toString())))
        try {
            // NEW_TASK lets the start work when the view's context is not an activity; a URL that
            // no app handles is only logged.
            view.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
        }
        return true
    }
}
