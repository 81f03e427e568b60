package requests

import app.base.BaseController
import com.norvivex.flex.features.call_request.ui.CallRequestPriority

/**
 * The call request component: changes the priority of the user's open call request.
 */
interface CallRequestService : BaseController {

    fun changePriority(priority: CallRequestPriority)
}
