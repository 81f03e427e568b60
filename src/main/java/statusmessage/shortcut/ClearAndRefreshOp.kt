/*
 * Marks the presenter's state as not shortlisted and then redraws the given view as disabled.
 */
package statusmessage.shortcut

class ClearAndRefreshOp(val presenter: StatusMessagePresenter, val view: StatusMessageView) : () -> Unit {
    override fun invoke() {
        presenter.stateModel.shortlisted = false
        presenter.updateView(view)
    }
}
