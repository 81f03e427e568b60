/*
 * Callback, attached to training error messages, that restarts point collection.
 */
package app.listing

class RetryTrainingAction(val presenter: IndoorTrainPresenter) : () -> Unit {
    override fun invoke() {
        presenter.retryTraining()
    }
}
