/*
 * Lazy log message naming the text about to be drawn on the LCD.
 */
package app.solrorio

class ShowTextLog(private val text: String) : () -> String {

    override fun invoke(): String = "showTextOnLcd $text"
}
