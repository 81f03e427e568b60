/*
 * Handles raw key events rather than broadcasts, mapping press and release of two vendor key codes
 * onto push-to-talk on a PttFeatures handler. Each callback logs the event first, then returns
 * true only when it acted, so any other key or a repeat is left for the caller.
 */
package app.input

import android.content.Context
import android.view.KeyEvent
import app.device.receiver.KeyHandler
import app.fenbetec.PttFeatures
import download.EventBus

class KeyEventListener(private val handler: PttFeatures) : KeyHandler {

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        EventBus.log { "Ulefone onKeyDown keyCode=$keyCode keyEvent=$event" }
        // vendor PTT key codes
        when(keyCode) {
            286,
            301 -> {
                // Only the first event of a held key counts. Auto-repeat events have repeatCount
                // above zero and fall through to return false, so pttDown fires once per press.
                if(event.repeatCount == 0) {
                    handler.pttDown()
                    return true
                }
                else
                    EventBus.logDebug { "Ulefone onKeyDown skipping continuous keypress" }
            }
        }
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        EventBus.log { "Ulefone onKeyUp keyCode=$keyCode keyEvent=$event" }
        // vendor PTT key codes
        when(keyCode) {
            286,
            301 -> {
                if(event.repeatCount == 0) {
                    handler.pttUp()
                    return true
                }
                else
                    EventBus.logDebug { "Ulefone onKeyUp skipping continuous keypress" }
            }
        }
        return false
    }

    override fun onPause() {}
    override fun attach(context: Context) = super.attach(context)
    override fun detach() {}

    companion object {
        val armorModels = arrayOf("Armor 8", "Armor X5")
    }
}
