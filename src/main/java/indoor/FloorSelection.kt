package indoor

import indoor.model.LocationWithLevel

/**
 * A level picked on the indoor map together with the floor it was resolved to.
 */
data class FloorSelection(val level: String, val floor: LocationWithLevel)
