package device

import android.content.Intent
import android.os.Build

/**
 * True when this device's model is the given name.
 */
fun String.isModel(): Boolean = DeviceModels.isModel(this)

/**
 * True when this device's model starts with the given name.
 */
fun String.isModelPrefix(): Boolean = Build.MODEL.startsWith(this)

/**
 * True when this device's model is one of the listed names.
 */
fun Array<out String>.isEnabled(): Boolean = DeviceModels.isAnyModel(this)

/**
 * The String extra under key, or null.
 */
fun Intent.getString(key: String): String? = getStringExtra(key)
