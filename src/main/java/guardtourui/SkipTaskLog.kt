package guardtourui

/**
 * Log line for skipping the next task of the selected tour.
 */
class SkipTaskLog(val presenter: WelsaFenPresenter) : () -> Any? {

    override fun invoke(): Any? = "skipTask selectedTourId=${presenter.selectedTourId.value}"
}
