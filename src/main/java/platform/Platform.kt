package platform

import app.util2.ThrowableSuppressor
import config.ZoneFactory

/**
 * Holds the one platform implementation, chosen when this object loads.
 */
object Platform {
    @JvmField
    val current: ThrowableSuppressor = ZoneFactory()
}
