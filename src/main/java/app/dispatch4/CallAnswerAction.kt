/*
 * Only when the plugin's call manager has no call info, this shows the incoming screen for the
 * user if accepted, otherwise the contact screen.
 */
package app.dispatch4

import app.config.UserProfile2
import app.bridevel.BrideVelPlugin

class CallAnswerAction(val accept: Boolean,
                            val user: UserProfile2) : (BrideVelPlugin) -> Unit {
  override fun invoke(brideVelFeature: BrideVelPlugin) {
    val callManager = brideVelFeature.callManager
    val callInfo = callManager.getCallInfo()
    if (callInfo == null) {
      if (accept) {
        callManager.showIncoming(user)
      } else {
        callManager.showContact(user)
      }
    }
  }
}
