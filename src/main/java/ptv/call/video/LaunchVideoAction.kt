/*
 * Action that logs, then asks the call presenter to launch video with the view model's session
 * name and video flag.
 */
package ptv.call.video

import app.callgroup.PtvCallPresenter
import download.EventBus

private class LaunchVideoAction(private val viewModel: PtvCallViewModel) :
    Function1<PtvCallPresenter, Unit> {
    override fun invoke(controller: PtvCallPresenter) {
        EventBus.log { "unbindView launchVideo" }
        controller.launchVideo(viewModel.sessionName, viewModel.withVideo)
    }
}
