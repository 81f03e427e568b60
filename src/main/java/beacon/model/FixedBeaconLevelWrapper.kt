package beacon.model

/**
 * A level built from a name alone (id 0) is one the server has not created yet.
 */
data class FixedBeaconLevelWrapper(val id: Int = 0, val name: String) : Comparable<FixedBeaconLevelWrapper> {
    /**
     * Ordering compares ids only, so two wrappers with equal ids and different names sort as
     * equal.
     */
    override fun compareTo(other: FixedBeaconLevelWrapper): Int = id.compareTo(other.id)

    fun toLabel(): String = "($id) $name"

    companion object {
        val EMPTY = FixedBeaconLevelWrapper(0, "")
    }
}
