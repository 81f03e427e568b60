/*
 * Callback that passes typed grid step text to the presenter to rebuild the grid.
 */
package app.listing

class GridStepRemaker(private val presenter: IndoorTrainPresenter) : (String) -> Unit {
    override fun invoke(p1: String) = presenter.remakeTrainCaseWithGridStep(p1)
}
