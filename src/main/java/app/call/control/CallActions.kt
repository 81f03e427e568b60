package app.call.control

import app.config.UserProfile2

interface CallActions {
    /**
     * isRejected has no default, so callers can leave out user and isBusy only by naming
     * isRejected.
     */
    fun cancelCallWithFlags(
        user: UserProfile2? = null,
        isBusy: Boolean = false,
        isRejected: Boolean
    )
}
