/*
 * Maps key broadcasts from CS and CM handsets to PttFeatures calls, choosing press or release from
 * the KeyEvent carried in the intent. Both SOS actions behave the same, and actions() returns
 * pttActions for registration.
 */
package elmevia

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import app.fenbetec.PttFeatures
import app.device.receiver.AbstractReceiver

class PttButtonReceiver(private val keyHandler: PttFeatures) : AbstractReceiver() {

	override fun onReceive(context: Context, intent: Intent?) {
		// Without a KeyEvent extra the action falls back to 0, which equals KeyEvent.ACTION_DOWN.
		// So a bare PTT broadcast counts as a press and calls pttDown().
		val action = (intent?.getParcelableExtra(Intent.EXTRA_KEY_EVENT) as? KeyEvent)?.action ?: 0
		when (intent?.action) {
			ACTION_PTT_BUTTON -> when (action) {
				KeyEvent.ACTION_DOWN -> {
					keyHandler.pttDown()
				}
				KeyEvent.ACTION_UP -> {
					keyHandler.pttUp()
				}
			}
			ACTION_SOS_BUTTON -> when (action) {
				KeyEvent.ACTION_DOWN -> {
					keyHandler.setSosActive(true)
				}
				KeyEvent.ACTION_UP -> {
					keyHandler.sosUp()
				}
			}
			ACTION_SOS_BUTTON_2 -> when (action) {
				KeyEvent.ACTION_DOWN -> {
					keyHandler.setSosActive(true)
				}
				KeyEvent.ACTION_UP -> {
					keyHandler.sosUp()
				}
			}
			// The channel switch ignores the key action, so separate down and up broadcasts each
			// call resetChannel.
			ACTION_PTT_SWITCH_CHANNEL -> {
				keyHandler.resetChannel()
			}
		}
	}

	override fun actions(): Array<String> = pttActions

	companion object {
		val pttActions = arrayOf(
				ACTION_PTT_BUTTON,
				ACTION_SOS_BUTTON,
				ACTION_SOS_BUTTON_2,
				ACTION_PTT_SWITCH_CHANNEL
		)

		val deviceModels = arrayOf(
				DEVICE_CS22XA,
				DEVICE_CS45XA,
				DEVICE_CM17XA,
				DEVICE_CM17XA_EEA
		)

		private const val ACTION_PTT_BUTTON = "com.cyrus.intent.action.PTT_BUTTON"
		private const val ACTION_SOS_BUTTON = "cyrus.intent.action.SOS"
		private const val ACTION_SOS_BUTTON_2 = "android.intent.action.SOS"
		private const val ACTION_PTT_SWITCH_CHANNEL = "com.cyrus.intent.action.FPB_Button"

		private const val DEVICE_CS22XA = "CS22XA"
		private const val DEVICE_CS45XA = "CS45XA"
		private const val DEVICE_CM17XA = "CM17XA"
		private const val DEVICE_CM17XA_EEA = "CM17XA_EEA"
	}
}
