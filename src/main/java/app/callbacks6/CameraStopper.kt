/*
 * Stops the camera on the given presenter's call source when invoked.
 */
package app.callbacks6

import app.call.events.PtvMCallPresenter

object CameraStopper : Function1<PtvMCallPresenter, Unit> {
    override fun invoke(presenter: PtvMCallPresenter) {
        presenter.callSource.stopCamera()
    }
}
