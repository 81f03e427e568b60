/*
 * Builds a log line that reports whether a GSM call is active, checked through the voip service
 * when invoked.
 */
package app.call.flow

internal class InitSendCallRequestLog(val mController: BrideVelController) : () -> String {
    override fun invoke(): String {
        return "init SendCallRequest gsm=${mController.getVoipService().isGsmCallActive()}"
    }
}
