package britebex

import app.call.control.CallSignalSource

/**
 * Every action is a fixed literal returned unchanged on each call, so editing one changes what
 * every user of this source receives.
 */
class CallSignalActions : CallSignalSource {
    override fun getCallPingAction(): String {
        return "FDX_NORVIVEX_CALL_PING"
    }

    override fun getCallPongAction(): String {
        return "FDX_NORVIVEX_CALL_PONG"
    }

    override fun getPttOnAction(): String {
        return "FDX_NORVIVEX_PTT_ON"
    }

    override fun getPttOffAction(): String {
        return "FDX_NORVIVEX_PTT_OFF"
    }

    override fun getCallStartAction(): String {
        return "FDX_NORVIVEX_CALL_START"
    }

    override fun getCallStopAction(): String {
        return "FDX_NORVIVEX_CALL_STOP"
    }

    override fun getCallStopBusyAction(): String {
        return "FDX_NORVIVEX_CALL_STOP_BUSY"
    }

    override fun getCallStopRingAction(): String {
        return "FDX_NORVIVEX_CALL_STOP_RING"
    }

    override fun getIncomingCallAction(): String {
        return "FDX_NORVIVEX_INCOMING_CALL"
    }

    override fun getIncomingCallDirectAction(): String {
        return "FDX_NORVIVEX_INCOMING_CALL_DIRECT"
    }

    override fun getCallMissedAction(): String {
        return "FDX_NORVIVEX_CALL_MISSED"
    }

    override fun getOutgoingRingingAction(): String {
        return "FDX_NORVIVEX_OUTGOING_RINGING"
    }

    override fun getRingingStopAction(): String {
        return "FDX_NORVIVEX_RINGING_STOP"
    }

    /**
     * This and the three getters below return an empty string rather than null, since the String
     * return type cannot hold null.
     */
    override fun getExtraAction(): String {
        return ""
    }

    override fun getOptionalAction(): String {
        return ""
    }

    override fun getReservedAction(): String {
        return ""
    }

    override fun getSpareAction(): String {
        return ""
    }
}
