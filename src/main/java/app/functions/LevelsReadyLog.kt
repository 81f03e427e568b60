/*
 * Builds the onLevelsReady log line for the ready flag.
 */
package app.functions

class LevelsReadyLog(
    val ready: Boolean
) : Function0<String> {
    override fun invoke(): String {
        return "onLevelsReady(ready: $ready)"
    }
}
