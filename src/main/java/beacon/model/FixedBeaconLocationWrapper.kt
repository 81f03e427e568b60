/*
 * Pairs a location id with its name. EMPTY uses id -1 and a blank name.
 */
package beacon.model

data class FixedBeaconLocationWrapper(
    val id: Int,
    val name: String,
) {
    companion object {
        val EMPTY = FixedBeaconLocationWrapper(-1, "")
    }
}
