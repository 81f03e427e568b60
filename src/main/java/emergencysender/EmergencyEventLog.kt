package emergencysender

class EmergencyEventLog(val event: EmergencyEventSender.PendingEvent) : () -> String {

    override fun invoke(): String = "send emergency event $event"
}
