/*
 * Supplies the fixed event-name strings that CallSignalSource asks for, one method per call signal
 * such as ping, push-to-talk on and off, call start and stop, and missed call. Each method returns
 * a literal with no state or inputs, so call order doesn't matter and repeated calls give the same
 * value.
 */
package britebex

import app.call.control.CallSignalSource

class CallSignalActions : CallSignalSource {
    override fun pingEvent(): String {
        return "FDX_NORVIVEX_CALL_PING"
    }

    override fun pongEvent(): String {
        return "FDX_NORVIVEX_CALL_PONG"
    }

    override fun pttOnEvent(): String {
        return "FDX_NORVIVEX_PTT_ON"
    }

    override fun pttOffEvent(): String {
        return "FDX_NORVIVEX_PTT_OFF"
    }

    override fun receiveCallEvent(): String {
        return "FDX_NORVIVEX_CALL_START"
    }

    override fun cancelCallEvent(): String {
        return "FDX_NORVIVEX_CALL_STOP"
    }

    /**
     * Busy rejection, and stopping the ring in the next method, share the CALL_STOP prefix with
     * cancelCallEvent but add their own suffixes, so each maps to a distinct event name.
     */
    override fun fdxRejectEvent(): String {
        return "FDX_NORVIVEX_CALL_STOP_BUSY"
    }

    override fun cancelFdxRingingEvent(): String {
        return "FDX_NORVIVEX_CALL_STOP_RING"
    }

    override fun callEvent(): String {
        return "FDX_NORVIVEX_INCOMING_CALL"
    }

    override fun directCallEvent(): String {
        return "FDX_NORVIVEX_INCOMING_CALL_DIRECT"
    }

    override fun missedCallEvent(): String {
        return "FDX_NORVIVEX_CALL_MISSED"
    }

    override fun ringingEvent(): String {
        return "FDX_NORVIVEX_OUTGOING_RINGING"
    }

    override fun ptvRejectEvent(): String {
        return "FDX_NORVIVEX_RINGING_STOP"
    }

    override fun micOnEvent(): String {
        return ""
    }

    override fun micOffEvent(): String {
        return ""
    }

    override fun cameraOnEvent(): String {
        return ""
    }

    override fun cameraOffEvent(): String {
        return ""
    }
}
