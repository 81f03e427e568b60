package members

/**
 * Shows the members of a group and which of them are selected.
 */
interface MembersView {
    fun showMember(user: Any, selected: Boolean)
}
