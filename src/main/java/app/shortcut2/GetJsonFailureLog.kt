/*
 * Lazy warning text for getJson when the status message is missing.
 */
package app.shortcut2

class GetJsonFailureLog(private val exception: NoSuchElementException) : () -> String {
    override fun invoke(): String {
        return "getJson failed: ${exception.message}"
    }
}
