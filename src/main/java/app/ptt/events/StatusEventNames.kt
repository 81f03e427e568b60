/*
 * Supplies a fixed event name for each call signal of the CallSignalSource contract. Every method
 * returns a constant string, so instances hold no state and calls may come in any order. Callers
 * can tell call signals apart by the returned names, except for pairs of methods that share a
 * name.
 */
package app.ptt.events

import app.call.control.CallSignalSource

/**
 * callEvent and directCallEvent give the same name, as do cancelCallEvent and ptvRejectEvent.
 * pongEvent and cancelFdxRingingEvent give an empty name.
 */
class StatusEventNames : CallSignalSource {

    override fun callEvent(): String { return "PTVM_NORVIVEX_INCOMING_CALL" }
    override fun directCallEvent(): String { return "PTVM_NORVIVEX_INCOMING_CALL" }
    override fun receiveCallEvent(): String { return "PTVM_NORVIVEX_CALL_START" }
    override fun cancelCallEvent(): String { return "PTVM_NORVIVEX_CALL_STOP" }
    override fun ptvRejectEvent(): String { return "PTVM_NORVIVEX_CALL_STOP" }
    /**
     * Unlike ptvRejectEvent, this name carries a busy suffix, so the two reject kinds stay
     * distinct.
     */
    override fun fdxRejectEvent(): String { return "PTVM_NORVIVEX_CALL_STOP_BUSY" }
    override fun micOnEvent(): String { return "PTVM_NORVIVEX_CALL_MIC_ON" }
    override fun micOffEvent(): String { return "PTVM_NORVIVEX_CALL_MIC_OFF" }
    override fun cameraOnEvent(): String { return "PTVM_NORVIVEX_CALL_CAMERA_ON" }
    override fun cameraOffEvent(): String { return "PTVM_NORVIVEX_CALL_CAMERA_OFF" }
    override fun missedCallEvent(): String { return "PTVM_NORVIVEX_CALL_MISSED" }
    override fun pingEvent(): String { return "PTVM_NORVIVEX_CALL_PING" }
    override fun pttOnEvent(): String { return "PTVM_NORVIVEX_PTT_ON" }
    override fun pttOffEvent(): String { return "PTVM_NORVIVEX_PTT_OFF" }
    override fun pongEvent(): String { return "" }
    override fun cancelFdxRingingEvent(): String { return "" }
    override fun ringingEvent(): String { return "PTVM_NORVIVEX_OUTGOING_RINGING" }
}
