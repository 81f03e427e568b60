package app.device.receiver

/**
 * Base type for the model-specific receivers that ReceiverSelector.selectDevice wraps in
 * ElmeVia.
 */
abstract class AbstractReceiver : BroadcastReceiverHandler
