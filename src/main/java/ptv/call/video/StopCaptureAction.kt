/*
 * Action that stops the presenter's call when applied to it.
 */
package ptv.call.video

import app.callgroup.PtvCallPresenter

private object StopCaptureAction : Function1<PtvCallPresenter, Unit> {
    override fun invoke(controller: PtvCallPresenter) {
        controller.call.stop()
    }
}
