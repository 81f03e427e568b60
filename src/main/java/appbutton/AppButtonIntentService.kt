package appbutton

import android.app.IntentService
import android.content.Intent
import app.fenbetec.PttFeatures

/**
 * An [IntentService] subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
open class AppButtonIntentService(private val actionHandler: PttFeatures) :
	IntentService("Button Intent Handler Thread") {

	override fun onHandleIntent(intent: Intent?) {
		if (intent != null) {
			val action = intent.action
			// A missing extra reads as -1, so it never matches button 5.
			val button = intent.getIntExtra("button", -1)
			if (action == "com.panasonic.seldatec.android.api.appbutton.intent.APPBUTTON" && button == 5) {
				val state = intent.getIntExtra("state", -1)
				// State 0 calls pttKeyDown, state 1 calls setVolume, and any other state is
				// ignored.
				when (state) {
					0 -> actionHandler.pttKeyDown(3)
					1 -> actionHandler.setVolume(3)
				}
			}
		}
	}
}
