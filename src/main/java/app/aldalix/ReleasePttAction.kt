/*
 * Sends PTT off through the given feature's interactor, like ReleaseAudioAction.
 */
package app.aldalix

import app.dispatch3.FdxCallFeature

object ReleasePttAction : (FdxCallFeature) -> Unit {
    override fun invoke(state: FdxCallFeature) {
        state.interactor.sendPttOff()
    }
}
