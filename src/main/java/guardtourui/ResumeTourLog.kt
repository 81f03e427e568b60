package guardtourui

/**
 * Log line for a resume request on the selected tour.
 */
class ResumeTourLog(val presenter: WelsaFenPresenter) : () -> Any? {

    override fun invoke(): Any? = "resumeTour selectedTourId=${presenter.selectedTourId.value}"
}
