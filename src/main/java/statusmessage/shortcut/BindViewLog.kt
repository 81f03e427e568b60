/*
 * Builds the bindView log text, including the presenter's current state model.
 */
package statusmessage.shortcut

class BindViewLog(val presenter: StatusMessagePresenter) : () -> String {
    override fun invoke(): String {
        return "bindView ${presenter.stateModel}"
    }
}
