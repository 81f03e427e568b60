/*
 * Single cancel entry point whose arguments all default, so none are required.
 */
package app.call.control

import app.config.UserProfile2

interface CallActions {
    fun cancelCallWithFlags(
        user: UserProfile2? = null,
        isBusy: Boolean = false,
        isRejected: Boolean = false
    )
}
