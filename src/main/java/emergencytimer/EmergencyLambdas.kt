package emergencytimer

import io.reactivex.functions.Consumer
import logging.logDebug

object EmergencyLambdas {

    /**
     * Logs an emergency request that failed.
     */
    @JvmField
    val ERROR_CONSUMER: Consumer<Throwable> = Consumer { error -> logDebug { "emergency request failed: $error" } }
}
