package guardtourui

/**
 * Log line for a stop request on the selected tour.
 */
class StopTourLog(val presenter: WelsaFenPresenter) : () -> Any? {

    override fun invoke(): Any? = "stopTour selectedTourId=${presenter.selectedTourId.value}"
}
