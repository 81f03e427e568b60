/*
 * Builds the log text reporting the isStarted flag each time it is invoked.
 */
package app.emergency5

class StartStateLog(
    val isStarted: Boolean
) : () -> Any {

    override fun invoke(): Any {
        return "start isStarted=$isStarted"
    }
}
