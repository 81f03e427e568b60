package app.call.flow

import download.EventBus

internal class SendCallRequestWithCallbackHandler(val mController: BrideVelController) : (SendCallRequestWithCallback) -> Unit {
    override fun invoke(message: SendCallRequestWithCallback) {
        EventBus.log(InitSendCallRequestWithCallbackLog(mController))

        // If clients is true, the call is recorded as missed and this handler never invokes
        // onCallSendSuccess.
        if(mController.getVoipService().clients) {
            mController.onMissedCall(message.user)
        } else {
            mController.stateMachine.setState(app.call.flow.OutgoingCallState(calledUser = message.user, direct = false, onCallSendSuccess = message.onCallSendSuccess))
        }
    }
}
