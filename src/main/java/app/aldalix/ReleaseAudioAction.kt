/*
 * Sends PTT off through the given feature's interactor, like ReleasePttAction.
 */
package app.aldalix

import app.dispatch3.FdxCallFeature

object ReleaseAudioAction : (FdxCallFeature) -> Unit {
    override fun invoke(state: FdxCallFeature) {
        state.interactor.sendPttOff()
    }
}
