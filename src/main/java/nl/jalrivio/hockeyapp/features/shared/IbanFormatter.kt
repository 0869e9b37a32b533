/*
 * Masks an IBAN for display, leaving only its ends readable.
 */
package nl.jalrivio.hockeyapp.features.shared

/** Shows an IBAN without giving it away. */
object IbanFormatter {
    private const val SHOWN = 4
    private const val GROUP = 4

    /**
     * Masks all but the first and last four characters and groups the result by four, e.g.
     * NL91ABNA0417164300 as "NL91 **** **** **43 00". Spaces in the input are dropped.
     */
    fun format(iban: String): String {
        val compact = iban.filterNot { it.isWhitespace() }
        // Input of eight characters or fewer is shown whole, because every index is in the first
        // four or the last four; empty input gives an empty string.
        return compact.mapIndexed { index, char -> if (index < SHOWN || index >= compact.length - SHOWN) char else '*' }
            .chunked(GROUP).joinToString(" ") { it.joinToString("") }
    }
}
