/*
 * Action applied to a call presenter that copies the activity's video enabled flag into the
 * interactor's camera setting.
 */
package ptv.call.video

import app.callgroup.PtvCallPresenter
import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity

internal class AttachActivityAction(private val activity: TTPtvActivity) :
    Function1<PtvCallPresenter, Unit> {
    override fun invoke(controller: PtvCallPresenter) {
        controller.interactor.setCameraEnabled(activity.videoEnabled)
    }
}
