package app.ptt.events

import app.call.control.CallSignalSource

/**
 * Both "Alt" variants return the same names as their primary events. emptyEvent and blankEvent
 * both return an empty string.
 */
class StatusEventNames : CallSignalSource {

    override fun incomingCallEvent(): String { return "PTVM_NORVIVEX_INCOMING_CALL" }
    override fun incomingCallAltEvent(): String { return "PTVM_NORVIVEX_INCOMING_CALL" }
    override fun callStartEvent(): String { return "PTVM_NORVIVEX_CALL_START" }
    override fun callStopEvent(): String { return "PTVM_NORVIVEX_CALL_STOP" }
    override fun callStopAltEvent(): String { return "PTVM_NORVIVEX_CALL_STOP" }
    override fun callStopBusyEvent(): String { return "PTVM_NORVIVEX_CALL_STOP_BUSY" }
    override fun callMicOnEvent(): String { return "PTVM_NORVIVEX_CALL_MIC_ON" }
    override fun callMicOffEvent(): String { return "PTVM_NORVIVEX_CALL_MIC_OFF" }
    override fun callCameraOnEvent(): String { return "PTVM_NORVIVEX_CALL_CAMERA_ON" }
    override fun callCameraOffEvent(): String { return "PTVM_NORVIVEX_CALL_CAMERA_OFF" }
    override fun callMissedEvent(): String { return "PTVM_NORVIVEX_CALL_MISSED" }
    override fun callPingEvent(): String { return "PTVM_NORVIVEX_CALL_PING" }
    override fun pttOnEvent(): String { return "PTVM_NORVIVEX_PTT_ON" }
    override fun pttOffEvent(): String { return "PTVM_NORVIVEX_PTT_OFF" }
    override fun emptyEvent(): String { return "" }
    override fun blankEvent(): String { return "" }
    override fun outgoingRingingEvent(): String { return "PTVM_NORVIVEX_OUTGOING_RINGING" }
}
