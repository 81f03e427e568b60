/*
 * Sends PTT off, then mic state false, through the feature's interactor, in that order.
 */
package app.aldalix

import app.dispatch3.FdxCallFeature

object StopPttAndRecordingAction : (FdxCallFeature) -> Unit {
    override fun invoke(state: FdxCallFeature) {
        state.interactor.sendPttOff()
        state.interactor.sendMicState(false)
    }
}
