package app.call.flow

import download.EventBus

internal class CallRequestHandler(val mController: BrideVelController) : (CancelCallRequest) -> Unit {
    override fun invoke(message: CancelCallRequest) {
        EventBus.log(InitSendCallRequestLog(mController))

        // When a GSM call is active, the call is recorded as missed and no outgoing state is entered.
        if(mController.getVoipService().isGsmCallActive()) {
            mController.onMissedCall(message.calledUser)
        } else {
            mController.stateMachine.setState(BrideVelController.OutgoingCallState(mController, calledUser = message.calledUser, direct = false, onCallSendSuccess = null))
        }
    }
}
