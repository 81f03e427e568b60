package app.device.receiver

/**
 * Base type for the model-specific receivers that ReceiverSelector.selectDevice wraps in
 * ElmeVia.
 */
internal abstract class AbstractReceiver : BroadcastReceiverHandler
