/*
 * Tells the system which hardware keys this app should handle, but only on devices that report the
 * vendor's PTT or SOS key system features. initialize checks both features, builds one broadcast
 * that carries this package's name and one extra per supported key, and sends it through
 * sendBroadcastSafe. The SOS feature maps to either the camera key or the SOS key, depending on an
 * exact match of Build.MODEL against CAMERA_MODELS.
 */
package app.galmerio

import android.content.Context
import android.content.Intent
import android.os.Build
import app.device.receiver.Initializable
import logging.logDebug
import app.ui.sendBroadcastSafe
import app.util.describe

class GalmerioButtonAssigner : Initializable {

	override fun initialize(context: Context) {
		val hasPttFeature = context.packageManager.hasSystemFeature("com.galmerio.PTTKEYAPI")
		val hasSosFeature = context.packageManager.hasSystemFeature("com.galmerio.SOSKEYAPI")

		logDebug { "assignButtons: hasPttFeature=$hasPttFeature, hasSosFeature=$hasSosFeature" }

		// With neither feature there is nothing to assign, so no broadcast is sent at all.
		if (!hasPttFeature && !hasSosFeature) {
			return
		}

		val intent = Intent().apply {
			action = INTENT_ACTION
			// The package name extra identifies this app as the receiver of the assigned keys.
			putExtra(Intent.EXTRA_PACKAGE_NAME, context.packageName)

			if (hasPttFeature) {
				putExtra(KEY_PTT, OPTION)
			}

			if (hasSosFeature) {
				// The listed models get the camera key assigned, all others the SOS key
				if (CAMERA_MODELS.contains(Build.MODEL)) {
					logDebug { "assigning Camera button for device: manufacturer: ${Build.MANUFACTURER}, model: ${Build.MODEL}" }
					putExtra(KEY_CAMERA, OPTION)
				} else {
					logDebug { "assigning SOS button for device: manufacturer: ${Build.MANUFACTURER}, model: ${Build.MODEL}" }
					putExtra(KEY_SOS, OPTION)
				}
			}
		}

		logDebug { "Sending assign key intent for Galmerio: ${intent.describe()}" }
		context.sendBroadcastSafe(intent)
	}

	companion object {
		private const val INTENT_ACTION = "com.galmerio.intent.action.assignkey"
		private const val KEY_PTT = "assignKeyPtt"
		private const val KEY_SOS = "assignKeySos"
		private const val KEY_CAMERA = "assignKeyCamera"
		private const val OPTION = "Galmerio"

		/**
		 * Matched exactly and case-sensitively against Build.MODEL, so a model string with a
		 * suffix falls through to the SOS key.
		 */
		val CAMERA_MODELS = listOf("E6910", "E6920", "E6921")
	}
}
