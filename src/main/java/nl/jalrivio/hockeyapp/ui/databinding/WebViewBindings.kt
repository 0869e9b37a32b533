/*
 * Binding adapters load a URL into a WebView after configuring it, and report page progress,
 * titles, downloads and non-web links to a WebViewListener. configureWebView installs the
 * settings, chrome client, download listener, WebViewClient and cookie policy before loading, so
 * the first page already goes through them. handleOverrideUrlLoading sorts navigations: web
 * addresses load in place, while mail, phone and intent links become Intents for the listener.
 */
package nl.jalrivio.hockeyapp.ui.databinding

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.databinding.BindingAdapter
import dagger.Reusable
import nl.jalrivio.framework.domain.feature.i18n.TranslationsRepository
import nl.jalrivio.hockeyapp.features.webview.WebViewListener
import javax.inject.Inject

/**
 * Binding adapter for custom WebView behaviour.
 */
@Reusable
class WebViewBindings @Inject constructor(
    private val translationsRepository: TranslationsRepository
) {

    @SuppressLint("SetJavaScriptEnabled")
    @BindingAdapter("loadUrl", "loadingListener")
    fun loadUrl(web: WebView, url: String, webViewListener: WebViewListener) {
        configureWebView(web, webViewListener)
        web.loadUrl(url)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView(web: WebView, webViewListener: WebViewListener) {
        with(web) {
            settings.javaScriptEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = false
            settings.domStorageEnabled = true
            // Pages loaded over HTTPS may not load any HTTP subresources.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            webChromeClient = ConfigureWebViewChromeClient(webViewListener, this)

            // Downloads are not fetched by the WebView; the URL and MIME type become a VIEW intent
            // that the listener starts.
            setDownloadListener { url, _, _, mimeType, _ ->
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(Uri.parse(url), mimeType)
                webViewListener.onIntent(intent)
            }

            webViewClient = object : WebViewClient() {

                override fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError) {
                    Toast.makeText(
                        view.context,
                        translationsRepository.getString("webviewSslCertInvalidMessage"),
                        Toast.LENGTH_LONG
                    ).show()
                    // Cancelling stops the page with the invalid certificate from loading after
                    // the translated message is shown.
                    handler?.cancel()
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    webViewListener.onPageStarted()
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    webViewListener.onPageFinished(view?.title)
                }

                @Suppress("OverridingDeprecatedMember")
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?) =
                    handleOverrideUrlLoading(view, url, webViewListener)

                // Both overloads, the older string form and the request form, share one handler,
                // so every navigation is sorted the same way.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) =
                    handleOverrideUrlLoading(view, request?.url?.toString(), webViewListener)
            }

            // Third-party cookies are accepted for this WebView instance.
            CookieManager.getInstance()?.setAcceptThirdPartyCookies(this, true)
        }
    }

    private fun handleOverrideUrlLoading(
        view: WebView?,
        url: String?,
        webViewListener: WebViewListener
    ): Boolean {
        // Returning true tells the WebView that the URL is handled here and must not be loaded;
        // false lets it load normally.
        return when {
            url?.startsWith("mailto:") == true -> {
                if (!webViewListener.onIntent(
                        Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                    )
                ) {
                    webViewListener.onInvalidIntent()
                }

                true
            }
            url?.startsWith("tel:") == true -> {
                if (!webViewListener.onIntent(
                        Intent(Intent.ACTION_DIAL, Uri.parse(url))
                    )
                ) {
                    webViewListener.onInvalidIntent()
                }
                true
            }
            // A null URL, and anything starting with "http" (which includes https), is loaded by
            // the WebView itself.
            url == null || url.startsWith("http") -> false
            else -> {
                try {
                    // Intent-scheme URLs need the "#Intent;" marker, so a lowercase "#intent;" is
                    // rewritten before parsing.
                    val intent =
                        Intent.parseUri(
                            url.replace("#intent;", "#Intent;"),
                            Intent.URI_INTENT_SCHEME
                        )
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    // Clearing the component and selector leaves only implicit resolution, and the
                    // BROWSABLE category limits it to activities that accept links from a browser.
                    intent.component = null
                    intent.selector = null

                    if (!webViewListener.onIntent(intent)) {
                        // When no app takes the intent, its browser_fallback_url extra, if
                        // present, is loaded in the same view instead.
                        val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                        if (fallbackUrl != null) {
                            view?.loadUrl(fallbackUrl)
                        } else {
                            webViewListener.onInvalidIntent()
                        }
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                    // Any parse or launch failure is reported as an invalid intent, and true is
                    // still returned, so the WebView never loads the raw URL.
                    webViewListener.onInvalidIntent()
                }
                true
            }
        }
    }
}
