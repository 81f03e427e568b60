package app.dispatch7

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.sse.dto.Event

/**
 * Lazy log lines of EmergencyViewModel's request chains; each text is built only when invoked.
 */
object StartOnErrorLog : () -> String {
    override fun invoke() = "start emergency: request failed"
}

object RestoreStateLog : () -> String {
    override fun invoke() = "restore last emergency state"
}

object RestartOnErrorLog : () -> String {
    override fun invoke() = "restart emergency: request failed"
}

object FinishOnErrorLog : () -> String {
    override fun invoke() = "finish emergency: request failed"
}

/** The countdown value the timer starter received. */
class TimerStarterMessage(private val seconds: Long) : () -> String {
    override fun invoke() = "timerStarter $seconds"
}

/** An event of the emergency event stream. */
class EventsInitMessage(private val event: Event) : () -> String {
    override fun invoke() = "events $event"
}

/** The server's answer to the emergency settings update. */
class SettingsResponseLog(private val response: BaseResponse) : () -> String {
    override fun invoke() = "update settings response $response"
}

object SettingsUpdateFailedLog : () -> String {
    override fun invoke() = "update settings failed"
}

object SettingsUpdatedLog : () -> String {
    override fun invoke() = "update settings success"
}

/** The emergency type chosen in the emergency view. */
class EmergencyEventMessage(private val type: EmergencyEventType?) : () -> String {
    override fun invoke() = "selected emergency type $type"
}

/** The emergency view model finishes the emergency. */
object FinishLog : () -> String {
    override fun invoke() = "finish emergency"
}

/** Activating the emergency sensors failed. */
class UpdateActiveStateFailure(private val error: Throwable) : () -> String {
    override fun invoke() = "update active state failed: $error"
}

/** An emergency event of the reaction dialog that is handed to the emergency listener. */
class SendEmergencyMessage(private val entry: app.emergency3.EmergencyEventEntry) : () -> String {
    override fun invoke() = "send emergency type=${entry.eventType} id=${entry.eventId}"
}
