/*
 * Logs the R init, then has the handler run cancelFdxCallUser for the payload's user.
 */
package app.calls2

internal class RInitHandler(private val controller: PtvmCallManager) : (PingUserPayload) -> Unit {
    override fun invoke(payload: PingUserPayload) {
        controller.log(InitRLog(payload))
        controller.handler.cancelFdxCallUser(payload.user)
    }
}
