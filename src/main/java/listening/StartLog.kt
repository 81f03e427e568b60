/*
 * Constant log text supplier for the manager's start call.
 */
package listening

internal object StartLog : Function0<String> {
    override fun invoke(): String {
        return "start"
    }
}
