/*
 * Callback that asks the presenter to discard the latest unsent point.
 */
package app.listing

class DiscardNotSentAction(private val presenter: IndoorTrainPresenter) : () -> Unit {
    override fun invoke() {
        presenter.discardNotSentForSelected()
    }
}
