/*
 * Builds a log line from the channel's highPriority flag, the restarted argument, and the
 * controller's emergencyCallbackFlag value and isPttTimeoutEnabled result. The controller values
 * are read when invoke runs, not when the object is constructed.
 */
package app.emergency7

import emergency.EmergencyManager

import app.config.Channel2

class LogPrepareEmergencyUi(
    private val emergencyState: Channel2,
    private val restarted: Boolean,
    private val controller: EmergencyManager
) : () -> Any {
    override fun invoke() = "prepareEmergencyUiAndSendEmergency " +
            "isEmergency=${emergencyState.highPriority} " +
            "restarted=$restarted " +
            "restartedRx=${controller.emergencyCallbackFlag.value} " +
            "pttTimeoutDef=${controller.isPttTimeoutEnabled()}"
}
