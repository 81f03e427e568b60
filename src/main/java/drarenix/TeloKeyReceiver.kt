/*
 * Turns key broadcasts from TELO handsets into PttFeatures calls. During a full-duplex call,
 * reported by ChannelApi.isConnected(), push-to-talk press and release are only logged, since
 * voice already flows. Channel, SOS and volume keys act regardless of the call. actions() hands
 * keyActions to the base receiver, and deviceModels lists two model names.
 */
package drarenix

import android.content.Context
import android.content.Intent
import app.fenbetec.ChannelApi
import app.fenbetec.PttFeatures
import app.device.receiver.AbstractReceiver
import logging.logInfo
import logging.logw

class TeloKeyReceiver(
		private val keyHandler: PttFeatures,
		private val teloFeatures: ChannelApi
) : AbstractReceiver() {

	override fun onReceive(context: Context, intent: Intent?) {
		// A null intent gives a null action, which matches no branch and is ignored.
		when (intent?.action) {
			KEY_CODE_PTT_PRESS -> {
				logInfo { "pttOn fdx=${teloFeatures.isConnected()}" }
				if (teloFeatures.isConnected()) {
					logw { "FDX Call ignores pttOn state. The voice is transmitted all time during the call" }
				} else {
					keyHandler.pttDown()
				}
			}
			KEY_CODE_PTT_RELEASE -> {
				logInfo { "pttOff fdx=${teloFeatures.isConnected()}" }
				if (teloFeatures.isConnected()) {
					logw { "FDX Call ignores pttOff state. The voice is transmitted all time during the call" }
				} else {
					keyHandler.pttUp()
				}
			}
			DIGITAL_KEY -> {
				logInfo { "digitalKey" }
			}
			KEY_CODE_FORWARD -> {
				keyHandler.nextChannel()
			}
			KEY_CODE_BACKWARD -> {
				keyHandler.previousChannel()
			}
			KEY_CODE_SOS_PRESS -> {
				keyHandler.setSosActive(true)
			}
			// The volume keys do not change volume here: up calls unmute and down calls
			// startListening.
			KEY_CODE_VOLUME_INC -> {
				keyHandler.unmute()
			}
			KEY_CODE_VOLUME_DEC -> {
				keyHandler.startListening()
			}
		}
	}

	override fun actions(): Array<String> = keyActions

	companion object {
		/**
		 * Only actions listed here reach onReceive, so a when branch whose constant is left out
		 * would never run.
		 */
		val keyActions = arrayOf(
				KEY_CODE_PTT_PRESS,
				KEY_CODE_PTT_RELEASE,
				KEY_CODE_FORWARD,
				KEY_CODE_BACKWARD,
				KEY_CODE_SOS_PRESS,
				KEY_CODE_VOLUME_DEC,
				KEY_CODE_VOLUME_INC,
				DIGITAL_KEY
		)

		val deviceModels = arrayOf(
				DEVICE_TE300,
				DEVICE_TE300K
		)

		private const val KEY_CODE_PTT_PRESS = "android.intent.action.PTT.down"
		private const val KEY_CODE_PTT_RELEASE = "android.intent.action.PTT.up"
		private const val KEY_CODE_FORWARD = "com.android.action.KEYCODE_FORWARD_NEW"
		private const val KEY_CODE_BACKWARD = "com.android.action.KEYCODE_BACKWARD"
		private const val KEY_CODE_VOLUME_DEC = "com.android.action.KEYCODE_VOLUME_DOWN"
		private const val KEY_CODE_VOLUME_INC = "com.android.action.KEYCODE_VOLUME_UP"
		private const val KEY_CODE_SOS_PRESS = "android.intent.action.SOS.down"
		private const val DIGITAL_KEY = "android.intent.action.start.teloSetting.INPUT"

		private const val DEVICE_TE300 = "TELO_TE300"
		private const val DEVICE_TE300K = "TELO_TE300K"
	}
}
