/*
 * Logs the init, then moves the SIP manager into a new incoming call state for the event's user.
 */
package app.calls2

internal class InitIcHandler(private val controller: PtvmCallManager) : (InitIcEvent) -> Unit {
    override fun invoke(payload: InitIcEvent) {
        controller.log(InitIcLog(payload))
        controller.sipManager.setState(controller.IncomingCallState(payload.user))
    }
}
