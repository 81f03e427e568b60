package app.device.receiver

internal class UnregisterReceiversLog(private val receiver: BroadcastReceiverHandler) : () -> String {
    override fun invoke(): String {
        // The cast throws ClassCastException unless receiver is a ElmeVia.
        return "unregisterBroadcastReceivers ${((receiver as ElmeVia).actionSource.javaClass.simpleName)}"
    }
}
