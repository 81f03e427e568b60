/*
 * Turns hardware key presses and releases into PTT, SOS, playback and indicator calls on the given
 * PttFeatures. Each handled event is also posted to EventBus. Both callbacks first check KeyGate
 * and return false without acting on gated models. Otherwise listed keys return true and other
 * keys return false. Building an instance posts an init message once.
 */
package input.keys

import android.content.Context
import android.view.KeyEvent
import app.hardware.KeyReceiverT520
import app.fenbetec.PttFeatures
import app.keys.PncKeyHandler
import device.DeviceModels
import download.EventBus

class KeyboardKeyHandler(val controller: PttFeatures) : app.device.receiver.KeyHandler {

  companion object KeyGate {
    /** Key events are ignored on the T520 and PNC380 models. */
    fun isAllowed() = !(DeviceModels.contains(KeyReceiverT520.T520_MODELS) || DeviceModels.contains(
        PncKeyHandler.MODELS_PNC380))
  }
  /**
   * Runs on each construction, which KeyHandlerHolder limits to a single instance.
   */
  init {
    EventBus.post(InitMessage)
  }

  object InitMessage : () -> String {
    override fun invoke() = "init"
  }

  override fun onPause() {
    // NOP
  }

  /**
   * Handles presses of the F2, Escape, F6 and Enter keys.
   */
  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    if (!isAllowed()) {
      return false
    }
    EventBus.post { "onKeyDown keyCode=$keyCode" }
    return when (keyCode) {
      KeyEvent.KEYCODE_F2 -> {
        // F2 acts as the talk key, pressed here and released in onKeyUp.
        controller.pttDown()
        true
      }
      KeyEvent.KEYCODE_ESCAPE -> {
        // Escape clears SOS and also stops playback, while F6 only clears SOS.
        controller.setSosActive(false)
        controller.stopPlayback()
        true
      }
      KeyEvent.KEYCODE_F6 -> {
        controller.setSosActive(false)
        true
      }
      KeyEvent.KEYCODE_ENTER -> {
        controller.hideIndicator()
        true
      }
      else -> {
        false
      }
    }
  }

  /**
   * Handles release of the PTT (F2) and SOS (Escape, F6) keys.
   */
  override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
    if (!isAllowed()) {
      return false
    }
    EventBus.post { "onKeyUp keyCode=$keyCode" }
    return when (keyCode) {
      KeyEvent.KEYCODE_F2 -> {
        controller.pttUp()
        true
      }
      // Both SOS keys end the same way on release.
      KeyEvent.KEYCODE_ESCAPE, KeyEvent.KEYCODE_F6 -> {
        controller.sosUp()
        true
      }
      else -> {
        false
      }
    }
  }
  /**
   * Holds nothing to release; attach only defers to the inherited behaviour.
   */
  override fun detach() {
  }

  override fun attach(context: Context) {
    super.attach(context)
  }
}
