package app.valviro.test

import app.feature3.Feature
import app.valviro.sensor.SensorCheckView

class SensorCheckStopAction(private val presenter: SensorCheckPresenter) :
    ((Feature) -> Unit) {
  /**
   * Throws ClassCastException if the feature is not a SensorCheckView.
   */
  override fun invoke(it: Feature) {
    (it as SensorCheckView).stop()
  }
}
