/*
 * Copies the activity's current cameraEnabled flag into the presenter's call source, reading it
 * when invoked rather than at construction.
 */
package app.callbacks6

import app.call.events.PtvMCallPresenter
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity

class ApplyCameraBack(private val activity: TTPtvMActivity) : Function1<PtvMCallPresenter, Unit> {
    override fun invoke(presenter: PtvMCallPresenter) {
        presenter.callSource.setCameraEnabled(activity.cameraEnabled)
    }
}
