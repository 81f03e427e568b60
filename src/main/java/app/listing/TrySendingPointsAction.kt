/*
 * Callback that starts a new send of points, replacing any running one.
 */
package app.listing

class TrySendingPointsAction(private val presenter: IndoorTrainPresenter) : () -> Unit {
    override fun invoke() {
        presenter.trySendingPoints()
    }
}
