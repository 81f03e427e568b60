package callstate

import app.call.model.CallUserState

/**
 * Keeps the last user state reported for a call. Built anew for each injection.
 */
class CallStateProvider {

    var userState: CallUserState? = null
        private set

    fun onUserState(state: CallUserState) {
        userState = state
    }
}
