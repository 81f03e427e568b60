/*
 * Action that stops the call held by the given presenter.
 */
package ptv.call.video

import app.callgroup.PtvCallPresenter

private object ReleaseCaptureAction : Function1<PtvCallPresenter, Unit> {
    override fun invoke(controller: PtvCallPresenter) {
        controller.call.stop()
    }
}
