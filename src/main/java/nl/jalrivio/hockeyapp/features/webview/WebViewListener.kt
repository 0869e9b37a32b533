/*
 * Callbacks from the host of a web page to its screen; onIntent's return value tells the host
 * whether a link was handled.
 */
package nl.jalrivio.hockeyapp.features.webview

import android.content.Intent

/**
 * What a screen showing a web page hears from it: loading started and finished, and the links the
 * page can't open itself, as intents.
 */
interface WebViewListener {
    /** Opens the intent; false when nothing on the device handles it. */
    fun onIntent(intent: Intent): Boolean

    /** A link could not be opened. */
    fun onInvalidIntent()

    fun onPageStarted()

    /**
     * The title is nullable, so implementers need a fallback.
     */
    fun onPageFinished(title: String?)
}
