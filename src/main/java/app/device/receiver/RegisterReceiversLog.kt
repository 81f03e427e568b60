package app.device.receiver

internal class RegisterReceiversLog(private val receiver: BroadcastReceiverHandler) : () -> String {
    override fun invoke(): String {
        // The cast throws ClassCastException unless receiver is a ElmeVia.
        return "registerBroadcastReceivers ${((receiver as ElmeVia).actionSource.javaClass.simpleName)}"
    }
}
