/*
 * Builds a log line that reports whether a GSM call is active, asking the controller's voip
 * service at the moment it is invoked.
 */
package app.call.flow

internal class InitSendCallRequestWithCallbackLog(val mController: BrideVelController) : () -> String {
    override fun invoke(): String {
        return "init SendCallRequestWithSuccessCallback gsm=${mController.getVoipService().isGsmCallActive()}"
    }
}
