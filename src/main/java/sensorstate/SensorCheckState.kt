package sensorstate

import sensorcheck.SensorCheckSession

/**
 * State of the sensor check screen: the session whose results are shown, null when there is none
 * (the screen then closes).
 */
class SensorCheckState(@JvmField val session: SensorCheckSession?)
