/*
 * Writes the sensor-check-later preference as false with a synchronous commit and only then emits
 * true on the pending subject, so subscribers see the stored value.
 */
package app.callbacks2

import app.solvenia.ValviRoFeature

/** 重置传感器检测标志并推送给订阅 */
object ResetSensorCheckFlag : (ValviRoFeature) -> Unit {
    override fun invoke(feature: ValviRoFeature) {
        feature.settings.preferences.edit().putBoolean("SensorCheckLaterFlag", false).commit()
        feature.pendingSubject.onNext(true)
    }
}
