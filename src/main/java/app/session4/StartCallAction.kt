/*
 * Shows a user's call status on the given feature, which is cast to VideoCallView, then sets the
 * presenter's analytics to idle.
 */
package app.session4

import app.config.UserProfile2
import app.feature3.ItemSource

class StartCallAction(
    private val presenter: VideoCallPresenter,
    private val user: UserProfile2,
    private val callType: Int
) :
    (ItemSource) -> Unit {
    
    override fun invoke(feature: ItemSource) {
        (feature as VideoCallView).showCallStatus(user.name, callType)
        presenter.analytics.showIdle()
    }
}
