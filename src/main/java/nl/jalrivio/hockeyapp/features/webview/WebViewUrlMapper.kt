/*
 * Puts https in front of links that have no scheme, and leaves every other text unchanged.
 */
package nl.jalrivio.hockeyapp.features.webview

import javax.inject.Inject
import nl.jalrivio.framework.data.mapper.BaseMapper

/**
 * Gives links written without a scheme ("www.example.org") an https scheme, so they open as web
 * pages: a whole URL, or each href in an HTML text.
 */
class WebViewUrlMapper @Inject constructor() : BaseMapper<String, String>() {
    private val schemeless = Regex("""(^|href\s*=\s*["'])(?=www\.)""", RegexOption.IGNORE_CASE)

    override fun transform(input: String) = input.replace(schemeless, "$1https://")
}
