package beacon.model

data class FixedBeaconLevelWrapper(val id: Int, val name: String) : Comparable<FixedBeaconLevelWrapper> {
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
