/*
 * Workgroup entry sorted by name only, so items with equal names compare as 0 whatever their ids.
 */
package app.call.selection

data class WorkgroupsSelectionItem(val id: Int, val name: String) : Comparable<WorkgroupsSelectionItem> {
    @JvmField
    var isChecked = false

    override fun compareTo(other: WorkgroupsSelectionItem): Int {
        return name.compareTo(other.name)
    }
}
