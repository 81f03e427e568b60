/*
 * Turns two hardware key codes into push-to-talk presses and releases on PttFeatures, and does so
 * only when Build.MODEL contains the vendor name. Key 286 maps straight to pttDown and pttUp. Key
 * 261 calls pttDown on press, but its release is deferred: onKeyUp starts an Rx timer that emits
 * to ProfileProxyListener after delayMs. A new press before the timer fires disposes it. The
 * pending timer lives in the companion, so every instance shares it. Returning true consumes the
 * event; false leaves it to other handlers.
 */
package app.galmerio

import android.content.Context
import android.os.Build
import android.view.KeyEvent
import app.device.receiver.KeyHandler
import app.fenbetec.PttFeatures
import logging.Logger2
import app.profiles.ProfileProxyListener
import app.logging.ErrorLoggers
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class GalmerioKeyHandler(val keyActions: PttFeatures) : KeyHandler {

	override fun attach(ctx: Context) {
		Logger2.info("GalmerioHardwarePTT", "onCreate")
	}

	override fun onPause() {
	}

	override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent): Boolean {
		// isGalmerio is computed once from Build.MODEL, so on any other device every key returns
		// false.
		if (!isGalmerio) return false

		Logger2.debug("GalmerioHardwarePTT", "onKeyDown " + Build.MODEL + " " + keyCode + " " + keyEvent)

		if (keyCode == 261) {
			// A new press cancels a release that is still pending
			val timer = pendingTimer
			if (timer != null && !timer.isDisposed) {
				timer.dispose()
			}
			keyActions.pttDown()
			return true
		}

		if (keyCode == 286) {
			keyActions.pttDown()
			return true
		}

		return false
	}

	override fun onKeyUp(keyCode: Int, keyEvent: KeyEvent): Boolean {
		if (!isGalmerio) return false

		Logger2.debug("GalmerioHardwarePTT", "onKeyUp " + Build.MODEL + " " + keyCode + " " + keyEvent)

		if (keyCode == 261) {
			// Example: on a model without the E6560 string, the release reaches
			// ProfileProxyListener 100 ms after key-up, unless a new key-down of 261 disposes this
			// timer first.
			pendingTimer = Observable
				.timer(delayMs, TimeUnit.MILLISECONDS)
				.subscribe(ProfileProxyListener(this, 12), ErrorLoggers.eleventhLogger)
			return true
		}

		if (keyCode == 286) {
			keyActions.pttUp()
			return true
		}

		return false
	}

	override fun detach() {
	}

	companion object {
		var pendingTimer: Disposable? = null
		/**
		 * The match is case-sensitive, so only model strings containing exactly GALMERIO-E6560 get
		 * the 600 ms delay. All other models get 100 ms.
		 */
		val delayMs = if (Build.MODEL.contains("GALMERIO-E6560", false)) 600L else 100L
		/**
		 * Here the match ignores case, unlike delayMs above.
		 */
		val isGalmerio = Build.MODEL.contains("Galmerio", true)
	}
}
