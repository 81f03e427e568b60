package app.map5

import io.reactivex.functions.Action
import logging.logDebug

/**
 * Completion actions of use cases that report only their exception: the error goes to the error
 * consumer given beside it, so completion only logs.
 */
object UseCaseErrorHandler {
    @JvmField
    val REPORT_EXCEPTION: Action = Action { logDebug { "use case completed" } }
}
