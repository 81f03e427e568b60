/*
 * Logs the message of any gateway helper error under the ShareLocationInteractor tag.
 */
package location

import logging.logxt

object GatewayErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        logxt("ShareLocationInteractor") { "send gatewayHelper error: ${e.message}" }
    }
}
