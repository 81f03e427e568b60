/*
 * Role entry sorted by name; isChecked is mutable and excluded from equals.
 */
package app.call.selection

data class UserRolesSelectionItem(val name: String) : Comparable<UserRolesSelectionItem> {
    @JvmField
    var isChecked = false

    override fun compareTo(other: UserRolesSelectionItem): Int {
        return name.compareTo(other.name)
    }
}
