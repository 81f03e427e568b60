/*
 * Trace text for disabling the action bar, tagged with the device model.
 */
package app.callbacks2

import android.os.Build

object DisableActionBarLog : () -> String {

	override fun invoke(): String = "disableActionBar model=${Build.MODEL}"
}
