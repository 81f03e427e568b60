/*
 * Formats the IC init line, printing the user through its toString.
 */
package app.calls2

internal class InitIcLog(private val payload: InitIcEvent) : () -> String {
    override fun invoke(): String {
        return "init IC user=${payload.user}"
    }
}
