/*
 * Logs LogUnbindLaunch, then launches video on the received presenter with the
 * VideoCallPresenter's stored sessionName and outgoing flag, both read when invoked.
 */
package app.callbacks6

import app.call.events.PtvMCallPresenter
import download.EventBus

class ConnectSessionOnResume(private val presenter: VideoCallPresenter) : Function1<PtvMCallPresenter, Unit> {
    override fun invoke(view: PtvMCallPresenter) {
        EventBus.log(LogUnbindLaunch)

        view.launchVideo(presenter.sessionName, presenter.outgoing)
    }
}
