package app.valviro.sensor

/**
 * A screen of the sensor check (the activity or one of its step fragments) that
 * SensorCheckPresenter keeps in its view state.
 */
interface SensorCheckView {
    /**
     * Ends this screen of the sensor check.
     */
    fun stop()
}
