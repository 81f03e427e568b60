/*
 * Lazy log message for a failed sub-LCD redraw, carrying the error text.
 */
package app.solrorio

class SolroRioChannelErrorLog(private val error: Throwable) : () -> String {

    override fun invoke(): String = "Solrorio onChannelChange error: ${error.message}"
}
