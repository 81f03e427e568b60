package progressview

/**
 * Shows a progress of done out of total in a state.
 */
interface ProgressView {
    fun showProgress(state: Int, done: Int, total: Int)
}
