package app.dispatch9

/**
 * The incoming emergency screen as IncomingEmergencyPresenter drives it.
 */
interface IncomingEmergencyView {
    /**
     * Opens the incoming emergency screen for the event with the given id.
     */
    fun launch(eventId: Long?)

    /**
     * Closes the incoming emergency screen.
     */
    fun hideEmergency()

    /**
     * Starts or stops the alarm of the incoming emergency.
     */
    fun setAlarmActive(active: Boolean)
}
