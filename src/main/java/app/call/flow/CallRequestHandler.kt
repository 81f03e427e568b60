package app.call.flow

import download.EventBus

internal class CallRequestHandler(val mController: BrideVelController) : (CancelCallRequest) -> Unit {
    override fun invoke(message: CancelCallRequest) {
        EventBus.log(InitSendCallRequestLog(mController))

        // When clients is true, the call is recorded as missed and no outgoing state is entered.
        if(mController.getVoipService().clients) {
            mController.onMissedCall(message.calledUser)
        } else {
            mController.stateMachine.setState(app.call.flow.OutgoingCallState(calledUser = message.calledUser, direct = false, onCallSendSuccess = null))
        }
    }
}
