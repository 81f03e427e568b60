package receivers

/**
 * Log texts of NorvivexService's receiver set-up.
 */
object ReceiverSetupLogs {

    /** Logged as the service starts choosing the key receivers for the device. */
    object InitLog : () -> Any {
        override fun invoke(): Any = "registerBroadcastReceivers selectReceivers"
    }
}
