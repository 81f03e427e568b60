package members

/**
 * Shows one member, selected or not, on a view.
 */
class ShowMemberAction(private val view: MembersView, private val user: Any, private val selected: Boolean) {
    fun run() {
        view.showMember(user, selected)
    }
}
