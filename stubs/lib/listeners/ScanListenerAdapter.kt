// Stand-in for the Kontakt.io proximity SDK's scan listener adapter (vendor SDK, not on Maven).
package listeners

import profiles.ScannedProfile

/**
 * Receives beacon sightings from a proximity manager; every callback does nothing unless
 * overridden.
 */
open class ScanListenerAdapter {
    open fun onFound(metadata: ScannedProfile?) {}

    open fun onUpdated(metadata: List<ScannedProfile>?) {}

    open fun onLost(metadata: ScannedProfile?) {}
}
