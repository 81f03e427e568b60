/*
 * Turns Kirisun M50 hardware keys and PTT broadcasts into PttFeatures calls. Broadcast PTT down
 * and up intents go through onReceive. Key events reach onKeyDown and onKeyUp, which do nothing
 * unless the device was detected as an M50 when the class loaded. Most actions fire on key up,
 * while key down mainly decides whether the system also sees the key. The shift-left side key sets
 * sideKeyDown, which both handlers read, so the volume keys switch channels only while it is held.
 */
package app.hardware2

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import android.view.View
import device.DeviceModels
import app.device.receiver.AbstractReceiver
import app.device.receiver.KeyHandler
import app.fenbetec.PttFeatures
import logging.Logger2

class KirisunHardwareReceiver(private val controller: PttFeatures) : AbstractReceiver(), KeyHandler {

    /**
     * True between a shift-left key down and its key up, and turns the volume keys into channel
     * keys for that span.
     */
    private var sideKeyDown: Boolean = false
    private val keyListeners = ArrayList<View.OnKeyListener>()

    /**
     * The super<KeyHandler> call selects KeyHandler's attach implementation for this receiver.
     */
    override fun attach(context: Context) {
        super<KeyHandler>.attach(context)
    }

    override fun detach() {
        // Nothing to do
    }

    override fun onPause() {}

    override fun actions(): Array<String> = PTT_ACTIONS

    /**
     * Any other action, or a null intent, matches no branch and is ignored.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.action) {
            KEY_ACTION_DOWN -> controller.pttDown()
            KEY_ACTION_UP -> controller.pttUp()
        }
    }

    /**
     * Returning true consumes the key, and false lets the system and other handlers process it.
     * Keys handled here only mark state or block defaults, and most work is left to onKeyUp.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (!isM50Device) return false
        Logger2.logInfo("KirisunHardwareReceiver", "Kirisun KeyDown model=${Build.MODEL} keyCode=$keyCode keyEvent=$event source=${event.source}")
        when (keyCode) {
            KeyEvent.KEYCODE_SHIFT_LEFT -> sideKeyDown = true
            KeyEvent.KEYCODE_F2 -> return true

            // Example: with shift-left held, volume down returns true here, so the system volume
            // does not change, and onKeyUp then switches channel. Without shift-left, both
            // handlers return false.
            KeyEvent.KEYCODE_VOLUME_DOWN -> return sideKeyDown
            KeyEvent.KEYCODE_VOLUME_UP -> return sideKeyDown

            // setSosActive runs once per press, but repeated events still reach the final return
            // true and are consumed.
            KeyEvent.KEYCODE_NAVIGATE_PREVIOUS -> {
                if (event.repeatCount == 0) { // Avoid multiple hits when holding the button down
                    Logger2.logDebug("KirisunHardwareReceiver", "Kirisun toggleEmergency")
                    controller.setSosActive()
                }
            }
            KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3,
            KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7,
            KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9 -> if (event.source != 0x000000cc) {
                Logger2.logDebug("KirisunHardwareReceiver", "Kirisun openUserList")
                controller.resetChannel()
            } else {
                return false
            }
            else -> return false
        }
        // Reached by shift-left, F2 never gets here because it returns directly, NAVIGATE_PREVIOUS
        // and accepted digits, all of which are consumed.
        return true
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (!isM50Device) return false
        Logger2.logInfo("KirisunHardwareReceiver", "Kirisun KeyUp model=${Build.MODEL} keyCode=$keyCode keyEvent=$event")

        // Every key up is forwarded to each registered listener, with a null view, before the
        // switch and whether or not this handler consumes it.
        keyListeners.forEach { listener -> listener.onKey(null, keyCode, event) }

        when (keyCode) {
            KeyEvent.KEYCODE_SHIFT_LEFT -> sideKeyDown = false
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // One key code is split by scan code here, and unlisted scan codes are not
                // consumed.
                when (event.scanCode) {
                    66 -> {
                        Logger2.logDebug("KirisunHardwareReceiver", "Kirisun closeMainMenu")
                        controller.clearMessages()
                    }

                    103 -> {
                        event.source // read without further use
                        // Passing true makes channelUp always call previousChannel. Its return
                        // value is ignored, and the key counts as consumed through the final
                        // return.
                        channelUp(true)
                    }

                    else -> return false
                }
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                when (event.scanCode) {
                    65 -> {
                        Logger2.logDebug("KirisunHardwareReceiver", "Kirisun openMainMenu")
                        controller.mute()
                    }

                    108 -> {
                        event.source // read without further use
                        Logger2.logDebug("KirisunHardwareReceiver", "Kirisun channelDown")
                        controller.nextChannel()
                    }

                    else -> return false
                }
            }
            // channelUp returns false when the side key is up, so volume down keeps its normal
            // role. Releasing shift-left before the volume key also leads to false here.
            KeyEvent.KEYCODE_VOLUME_DOWN -> return channelUp(sideKeyDown)
            KeyEvent.KEYCODE_VOLUME_UP -> {
                if (sideKeyDown) {
                    Logger2.logDebug("KirisunHardwareReceiver", "Kirisun channelDown")
                    controller.nextChannel()
                } else {
                    return false
                }
            }

            KeyEvent.KEYCODE_BACK -> {
                Logger2.logDebug("KirisunHardwareReceiver", "Kirisun onRedButtonClick source=${event.source}")
                // Only sources 0x000000c9, 0x000000ca and 0x000000cb lock the screen and then
                // reset audio, and any other source leaves BACK unconsumed.
                when (event.source) {
                    0x000000c9, 0x000000ca, 0x000000cb -> {
                        controller.lockScreen()
                        Logger2.logDebug("KirisunHardwareReceiver", "Kirisun openMainScreen")
                        controller.resetAudio()
                    }

                    else -> return false
                }
            }

            KeyEvent.KEYCODE_DPAD_CENTER -> {
                Logger2.logDebug("KirisunHardwareReceiver", "Kirisun onGreenButtonClick source=${event.source}")
                // Source 0x000000ca hides the indicator, 0x000000cc is passed on unconsumed, and
                // any other source resets the channel.
                when (event.source) {
                    0x000000ca -> controller.hideIndicator()

                    0x000000cc -> return false

                    else -> {
                        Logger2.logDebug("KirisunHardwareReceiver", "Kirisun openUserList")
                        controller.resetChannel()
                    }
                }
            }
            KeyEvent.KEYCODE_F1 -> {
                Logger2.logDebug("KirisunHardwareReceiver", "Kirisun makeBrideVelToDispatcher")
                controller.refreshStatus()
            }
            KeyEvent.KEYCODE_F2 -> {
                Logger2.logDebug("KirisunHardwareReceiver", "Kirisun muteToggleCurrentChannel")
                controller.sosRelease()
            }
            KeyEvent.KEYCODE_F3 -> {
                Logger2.logDebug("KirisunHardwareReceiver", "Kirisun openHistoryList")
                controller.stopListening()
            }
            // There is no repeat check here, unlike key down, since Android reports a key up once
            // per press.
            KeyEvent.KEYCODE_NAVIGATE_PREVIOUS -> {
                Logger2.logDebug("KirisunHardwareReceiver", "Kirisun toggleEmergencyUp")
                controller.sosUp()
            }
            KeyEvent.KEYCODE_POUND -> {
                Logger2.logDebug("KirisunHardwareReceiver", "Kirisun makeBrideVelToSelectedUser direct=true")
                controller.clearSos()
            }
            else -> return false
        }
        return true
    }

    /**
     * Calls previousChannel and returns true only when the flag is set. Otherwise it does nothing
     * and returns false.
     */
    private fun channelUp(isVolumePushed: Boolean): Boolean {
        var consumed = false
        when {
            isVolumePushed -> {
                Logger2.logDebug("KirisunHardwareReceiver", "Kirisun channelUp isVolumePushed=$isVolumePushed")
                controller.previousChannel()
                consumed = true
            }
        }
        return consumed
    }

    companion object {
        private const val KEY_ACTION_DOWN = "android.intent.action.EXT_PTT.down"
        private const val KEY_ACTION_UP = "android.intent.action.EXT_PTT.up"

        private val PTT_ACTIONS = arrayOf(KEY_ACTION_DOWN, KEY_ACTION_UP)
        internal val MODELS = arrayOf("M50")
        /**
         * Evaluated once when the companion is initialised, so both key handlers and
         * KirisunDeviceSupport read the same fixed value for the life of the process.
         */
        internal val isM50Device = DeviceModels.isModel("M50")
    }
}
