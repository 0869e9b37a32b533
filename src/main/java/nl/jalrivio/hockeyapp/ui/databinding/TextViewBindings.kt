/*
 * Binding adapters render translated, HTML-formatted strings. For a TextView, the key is
 * translated, stripped of HTML comments, passed through WebViewUrlMapper and parsed into clickable
 * spans. For a WebView, the raw text is spliced into the html_template resource and loaded as a
 * base64 data page. That page is handled by an HtmlWebViewClient built with the same mapper. Hints
 * are translated with an optional TranslationsConfig.
 */
package nl.jalrivio.hockeyapp.ui.databinding

import android.text.method.LinkMovementMethod
import android.util.Base64
import android.view.MotionEvent
import android.webkit.WebView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.databinding.BindingAdapter
import dagger.Reusable
import nl.jalrivio.framework.domain.feature.i18n.TranslationsConfig
import nl.jalrivio.framework.domain.feature.i18n.TranslationsRepository
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.features.webview.WebViewUrlMapper
import timber.log.Timber
import javax.inject.Inject

/**
 * Binding adapters for implementing text features.
 */
@Reusable
class TextViewBindings @Inject constructor(
    private val translationsRepository: TranslationsRepository,
    private val webViewUrlMapper: WebViewUrlMapper
) {

    /**
     * Matches only an HTML comment whose body holds no '>' character; a comment containing '>' is
     * not matched and stays in the text.
     */
    private val htmlCommentRegex = Regex("<!--[^>]*-->")

    /**
     * Adapter for using HTML text. Translates the given text.
     *
     * @param textView  the textView to use the text for
     * @param text      the text to set as string resource key
     */
    @BindingAdapter("textHtml")
    fun setTextHtml(textView: TextView, text: String?) {
        // A key with no translation falls back to the key itself and is shown literally; a null
        // key stays null.
        val translatedText = text?.let { translationsRepository.getString(it) ?: it }

        if (translatedText != null) {
            try {
                // Comments are removed before the URL mapping and the compact HTML parse, so their
                // contents reach neither step.
                textView.text = HtmlCompat.fromHtml(
                    webViewUrlMapper.transform(
                        translatedText.replace(
                            htmlCommentRegex,
                            ""
                        )
                    ),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                textView.linksClickable = true
                // LinkMovementMethod is what makes the parsed URL spans react to taps; without it
                // the links render but do nothing.
                textView.movementMethod = LinkMovementMethod.getInstance()
            } catch (e: Exception) {
                Timber.e(e)
            }
        } else {
            textView.text = translatedText
        }
    }

    /**
     * Adapter for translating the given hint.
     *
     * @param textView  the textView to use the hint for
     * @param hint      the hint to set as string resource key
     * @param i18n      the translation configuration to use
     */
    @BindingAdapter(value = ["hint", "i18n"], requireAll = false)
    fun setHint(textView: TextView, hint: String?, i18n: TranslationsConfig?) {
        // i18n may be absent because requireAll is false, and then null is passed on; a missing
        // translation falls back to the raw hint key.
        textView.hint = hint?.let { translationsRepository.getString(hint, i18n) } ?: hint
    }

    @Suppress("DEPRECATION")
    @BindingAdapter("textHtml")
    fun setTextHtmlWeb(webView: WebView, text: String?) {
        if (text != null) {
            webView.apply {
                isHorizontalScrollBarEnabled = false
                isVerticalScrollBarEnabled = false
                settings.javaScriptEnabled = true
                // Returning true for move events consumes them, so the page cannot be scrolled or
                // panned while taps still reach it.
                setOnTouchListener { _, event -> event.action == MotionEvent.ACTION_MOVE }
            }
            webView.settings?.apply {
                useWideViewPort = true
                loadWithOverviewMode = true
            }
            try {
                // Base64 lets characters such as '#' and '%' in the HTML pass through loadData
                // without URL escaping; every REPLACE_HTML_CONTENT marker in the template receives
                // the raw text.
                webView.loadData(
                    Base64.encodeToString(
                        webView.context.resources.getString(R.string.html_template)
                            .replace("REPLACE_HTML_CONTENT", text)
                            .toByteArray(),
                        Base64.DEFAULT
                    ),
                    "text/html; charset=utf-8",
                    "base64"
                )
            } catch (e: Exception) {
                Timber.e(e)
            }
            webView.webViewClient = HtmlWebViewClient(webViewUrlMapper)
        }
    }
}
