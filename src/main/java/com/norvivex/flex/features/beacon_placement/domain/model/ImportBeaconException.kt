/*
 * Two import failure kinds in a sealed hierarchy, each optionally wrapping its underlying cause.
 */
package com.norvivex.flex.features.beacon_placement.domain.model

sealed class ImportBeaconException(cause: Throwable?) : Exception(cause) {
    class InvalidFile(cause: Throwable? = null) : ImportBeaconException(cause)
    class FileNotFound(cause: Throwable? = null) : ImportBeaconException(cause)
}
