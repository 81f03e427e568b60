package app.dispatch

/**
 * Presenter of a screen that runs one action: when the action completes, the completion is
 * logged and the screen is closed (TaskDispatcher.run).
 */
class ActionPresenter(val view: View) {

    interface View {
        fun close()
    }
}
