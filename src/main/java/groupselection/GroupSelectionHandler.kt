package groupselection

/**
 * Passes a selected group on to the group controller.
 */
interface GroupSelectionHandler {

    val groupController: GroupController?

    interface GroupController {
        fun selectGroup(id: Int)
    }

    interface Group {
        val id: Int
    }

    class Selection(val group: Group?)
}
