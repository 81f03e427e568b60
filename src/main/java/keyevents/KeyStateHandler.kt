package keyevents

import android.content.Context
import android.view.KeyEvent
import app.device.receiver.KeyHandler
import app.fenbetec.PttFeatures
import download.EventBus

class KeyStateHandler(private val device: PttFeatures) : KeyHandler {
    // Key codes handled as PTT keys; each is enabled once attach() reads the device settings.
    private val keyStates = mutableMapOf(
        KeyEvent.KEYCODE_VOLUME_DOWN to false,
        KeyEvent.KEYCODE_POUND to false
    )

    override fun attach(ctx: Context) {
        EventBus.r(OnCreateLabel)
        // Volume-down follows isActive() and pound follows isPttActive(). Until attach() runs,
        // both stay false and no key is handled.
        keyStates[KeyEvent.KEYCODE_VOLUME_DOWN] = device.isActive
        keyStates[KeyEvent.KEYCODE_POUND] = device.isPttActive()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // A key missing from the map gives null, so only listed keys that attach() enabled are
        // consumed.
        if (keyStates[keyCode] == true) {
            EventBus.r(OnKeyDownLabel)
            device.pttDown()
            // Returning true consumes the event. False lets other handlers see it.
            return true
        }
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyStates[keyCode] == true) {
            EventBus.r(OnKeyUpLabel)
            device.pttUp()
            return true
        }
        return false
    }

    override fun detach() {}

    override fun onPause() {}

    object OnCreateLabel : Function0<String> {
        override fun invoke(): String = "onCreate"
    }

    object OnKeyDownLabel : Function0<String> {
        override fun invoke(): String = "onKeyDown"
    }

    object OnKeyUpLabel : Function0<String> {
        override fun invoke(): String = "onKeyUp"
    }

}
