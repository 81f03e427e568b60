/*
 * Log text naming the handler's own runtime class, so any handler type works without a cast.
 */
package app.device.receiver

internal class SelectReceiversLog(private val receiver: BroadcastReceiverHandler) : () -> String {
    override fun invoke(): String {
        return "selectBroadcastReceivers ${receiver.javaClass.simpleName}"
    }
}
