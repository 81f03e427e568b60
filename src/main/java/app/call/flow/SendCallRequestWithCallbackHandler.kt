package app.call.flow

import download.EventBus

internal class SendCallRequestWithCallbackHandler(val mController: BrideVelController) : (SendCallRequestWithCallback) -> Unit {
    override fun invoke(message: SendCallRequestWithCallback) {
        EventBus.log(InitSendCallRequestWithCallbackLog(mController))

        // If a GSM call is active, the call is recorded as missed and this handler never invokes
        // onCallSendSuccess.
        if(mController.getVoipService().isGsmCallActive()) {
            mController.onMissedCall(message.user)
        } else {
            mController.stateMachine.setState(BrideVelController.OutgoingCallState(mController, calledUser = message.user, direct = false, onCallSendSuccess = message.onCallSendSuccess))
        }
    }
}
