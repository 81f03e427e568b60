/*
 * Returns a fixed text naming the device model from Build.MODEL.
 */
package app.crash3

import android.os.Build

object DeviceSettingsInit : Function0<Any> {
    override fun invoke(): Any {
        return "deviceSpecificInit model=${Build.MODEL} set default TFA settings"
    }
}
