package extensions

import android.content.Context
import android.provider.Settings
import app.util.DeviceUtils

/** True on a tablet-sized screen (large or extra-large layout). */
val Context.isTablet: Boolean
    get() = DeviceUtils.isTablet(this)

/** True when the system setting to rotate the screen with the device is on. */
val Context.hasAutoOrientation: Boolean
    get() = Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1
