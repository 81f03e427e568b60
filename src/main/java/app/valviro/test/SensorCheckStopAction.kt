/*
 * Callable that stops the sensor-check view it is given.
 */
package app.valviro.test

import app.valviro.sensor.SensorCheckView

class SensorCheckStopAction(private val presenter: SensorCheckPresenter) :
    ((SensorCheckView) -> Unit) {
  override fun invoke(it: SensorCheckView) {
    (it as SensorCheckView).stop()
  }
}
