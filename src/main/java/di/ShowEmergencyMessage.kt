/*
 * Log-message supplier that formats the show flag after "showEmergencyButton".
 */
package di

class ShowEmergencyMessage(private val show: Boolean) : () -> Any? {
    override fun invoke(): Any? {
        return "showEmergencyButton $show"
    }
}
