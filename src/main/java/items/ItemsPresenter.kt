package items

/**
 * Presenter of an item list; view commands run through viewCommands.
 */
class ItemsPresenter {
    val viewCommands: ViewCommands = ViewCommands()

    class ViewCommands {
        fun execute(command: Runnable) {
            command.run()
        }
    }
}
