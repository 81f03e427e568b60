package app.call.flow

import download.EventBus

internal class SendDirectRequestHandler(val mController: BrideVelController) : (SendCallRequest) -> Unit {
    override fun invoke(message: SendCallRequest) {
        EventBus.log(InitSendDirectRequestLog(mController))
        // A missed call when clients is true; otherwise an OutgoingCallState built with its
        // default direct and callback values.
        if(mController.getVoipService().clients) {
            mController.onMissedCall(message.calledUser)
        } else {
            mController.stateMachine.setState(app.call.flow.OutgoingCallState(calledUser = message.calledUser))
        }
    }
}
