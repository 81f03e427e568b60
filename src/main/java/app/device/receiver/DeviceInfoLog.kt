/*
 * When invoked, supplies a log string naming the device manufacturer and model.
 */
package app.device.receiver

import android.os.Build

object DeviceInfoLog : () -> Any {
  override fun invoke() = "device=${Build.MANUFACTURER} model=${Build.MODEL}"
}
