/*
 * Supplies a fixed event name string for each call signal, such as ping, push-to-talk, ringing,
 * and microphone or camera changes. Some methods share a string. callEvent and directCallEvent
 * return the same name, as do cancelCallEvent and ptvRejectEvent, so a listener cannot tell these
 * apart by name alone.
 */
package callevents

import app.call.control.CallSignalSource

class CallEventNames : CallSignalSource {
    override fun pingEvent() = "PTV_NORVIVEX_CALL_PING"
    override fun pttOnEvent() = "PTV_NORVIVEX_PTT_ON"
    override fun pttOffEvent() = "PTV_NORVIVEX_PTT_OFF"
    override fun callEvent() = "PTV_NORVIVEX_INCOMING_CALL"
    override fun micOnEvent() = "PTV_NORVIVEX_CALL_MIC_ON"
    override fun fdxRejectEvent() = "PTV_NORVIVEX_CALL_STOP_BUSY"
    override fun receiveCallEvent() = "PTV_NORVIVEX_CALL_START"
    override fun micOffEvent() = "PTV_NORVIVEX_CALL_MIC_OFF"
    override fun pongEvent() = ""
    override fun ringingEvent() = "PTV_NORVIVEX_OUTGOING_RINGING"
    override fun cancelCallEvent() = "PTV_NORVIVEX_CALL_STOP"
    override fun directCallEvent() = "PTV_NORVIVEX_INCOMING_CALL"
    override fun missedCallEvent() = "PTV_NORVIVEX_CALL_MISSED"
    override fun cameraOnEvent() = "PTV_NORVIVEX_CALL_CAMERA_ON"
    override fun ptvRejectEvent() = "PTV_NORVIVEX_CALL_STOP"
    override fun cameraOffEvent() = "PTV_NORVIVEX_CALL_CAMERA_OFF"
    override fun cancelFdxRingingEvent() = ""
}
