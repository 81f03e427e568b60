package guardtourui

/**
 * Log line for a pause request on the selected tour.
 */
class PauseTourLog(val presenter: WelsaFenPresenter) : () -> Any? {

    override fun invoke(): Any? = "pauseTour selectedTourId=${presenter.selectedTourId.value}"
}
