/*
 * Formats the R init line, printing the payload user through its toString.
 */
package app.calls2

internal class InitRLog(private val payload: PingUserPayload) : () -> String {
    override fun invoke(): String {
        return "init R user=${payload.user}"
    }
}
