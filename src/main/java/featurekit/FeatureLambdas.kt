package featurekit

import io.reactivex.functions.Consumer
import logging.logDebug

object FeatureLambdas {

    /**
     * Logs the result of a request.
     */
    @JvmField
    val RESULT_CONSUMER: Consumer<Any?> = Consumer { result -> logDebug { "result: $result" } }
}
