/*
 * Reads pttTimeoutSec from the current user's config on each call; a null user throws.
 */
package app.emergency7

import emergency.EmergencyManager

class LoadPttTimeoutMaxValueRef(private val receiver: EmergencyManager) : () -> Any {
    override fun invoke() = receiver.userInteractor.getCurrentUser()!!.config.pttTimeoutSec
}
