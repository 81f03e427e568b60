package phone

import io.reactivex.functions.Consumer

/**
 * Receives the call states of a PhoneCallMonitor's listener. Kind 1 publishes the state on the
 * monitor; any other kind only logs it.
 */
class CallStateConsumer(private val monitor: PhoneCallMonitor, private val kind: Int) : Consumer<Boolean> {
    override fun accept(active: Boolean) {
        if (kind == 1) {
            monitor.callActive.onNext(active)
        } else {
            logging.Logger2.debug { "call active=$active" }
        }
    }
}
