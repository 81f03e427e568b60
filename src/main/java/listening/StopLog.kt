/*
 * Constant log text supplier for the manager's stop call.
 */
package listening

internal object StopLog : Function0<String> {
    override fun invoke(): String {
        return "stop"
    }
}
