/*
 * Supplies the fixed log text "open link" as a no-argument function.
 */
package privacy

class OpenLinkLog : Function0<String> {
    override fun invoke(): String = "open link"
}
