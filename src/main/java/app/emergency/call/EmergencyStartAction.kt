package app.emergency.call

import android.content.Context
import download.EventBus

class EmergencyStartAction(val manager: FloatingCallManager, val context: Context) : () -> Unit {
    override fun invoke() {
        EventBus.debug(EmergencyStartLogger)
        // Open the running emergency if there is one, otherwise start a new one
        manager.getPreferences().withEmergencyManager { em ->
            val started = em.isEmergencyStarted().blockingFirst()
            // The started state comes from blockingFirst, which blocks this thread until the first
            // value arrives, so a running emergency is opened rather than started twice.
            if (!started) {
                manager.getPreferences().startEmergency(false, false)
            } else {
                FloatingCallManager.openMainScreen(manager, context)
            }
        }
    }
}
