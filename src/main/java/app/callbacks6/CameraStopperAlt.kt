/*
 * Does the same as CameraStopper: it stops the given presenter's call source camera.
 */
package app.callbacks6

import app.call.events.PtvMCallPresenter

object CameraStopperAlt : Function1<PtvMCallPresenter, Unit> {
    override fun invoke(presenter: PtvMCallPresenter) {
        presenter.callSource.stopCamera()
    }
}
