/*
 * When invoked, it logs InitFinishedLog, publishes ENDED on the controller's call state subject,
 * notifies the interactor, turns media off and sets audio mode 0.
 */
package app.call.flow

import download.EventBus
import bridevel.BrideVel

internal class CallEndedAction(val mController: BrideVelController) : () -> Unit {
    override fun invoke() {
        EventBus.log(InitFinishedLog)

        mController.callStateSubject.onNext(BrideVel.CallState.ENDED)

        mController.interactor.onCallEnded()

        mController.media.active = false
        mController.audio.setMode(0)
    }
}
