package app.sensortest

/**
 * The screen of one sensor check step (SensorTestFragment), as the sensor check presenter keeps
 * it in its view state.
 */
interface SensorTestView
