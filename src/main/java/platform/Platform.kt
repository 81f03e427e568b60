package platform

import app.util2.PlatformImplementations
import config.Jdk8PlatformImplementations

/**
 * Holds the one platform implementation, chosen when this object loads.
 */
object Platform {
    @JvmField
    val current: PlatformImplementations = Jdk8PlatformImplementations()
}
