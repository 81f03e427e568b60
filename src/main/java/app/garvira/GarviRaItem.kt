/*
 * Row data whose ordering compares only infoType, so title and value never change where an item
 * sorts.
 */
package app.garvira

data class GarviRaItem(
    val infoType: GarviRaType,
    val title: String,
    val value: String
) : Comparable<GarviRaItem> {

    override fun compareTo(other: GarviRaItem) = infoType.compareTo(other.infoType)
}
