package app.call.flow

import download.EventBus

internal class SendDirectRequestHandler(val mController: BrideVelController) : (SendCallRequest) -> Unit {
    override fun invoke(message: SendCallRequest) {
        EventBus.log(InitSendDirectRequestLog(mController))
        // A missed call when a GSM call is active; otherwise an OutgoingCallState built with its
        // default direct and callback values.
        if(mController.getVoipService().isGsmCallActive()) {
            mController.onMissedCall(message.calledUser)
        } else {
            mController.stateMachine.setState(BrideVelController.OutgoingCallState(mController, calledUser = message.calledUser))
        }
    }
}
