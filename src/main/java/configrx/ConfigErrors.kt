package configrx

import io.reactivex.functions.Consumer
import logging.crashSilentHandler

/**
 * Error consumers of the emergency streams driven by the user's config; each reports the error
 * silently.
 */
object ConfigErrors {
    @JvmField val crisisTeamError: Consumer<Throwable> = Consumer { crashSilentHandler(it) }
    @JvmField val redScreenError: Consumer<Throwable> = Consumer { crashSilentHandler(it) }
}
