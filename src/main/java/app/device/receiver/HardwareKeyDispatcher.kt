/*
 * Routes hardware key events. Keycode 79 is first offered to a HardwareKeyReceiver, then on SDK 21
 * and lower three keycodes are broadcast securely, and any remaining event passes to the source's
 * handlers in order until one consumes it. The handler list lives in the companion, so it is
 * fetched once and shared by every dispatcher. Key, detach and pause callbacks do nothing, or
 * return false, while isEnabled is false.
 */
package app.device.receiver

import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import app.audio.HardwareKeyReceiver
import app.headset.WiredHeadsetReceiver
import android.content.Context
import app.fenbetec.PttFeatures
import download.EventBus

/**
 * Dispatches hardware key events to the registered [KeyHandler]s.
 */
class HardwareKeyDispatcher(
  private val provider: KeyHandlerSource,
  private val features: PttFeatures,
  private val sendSecureBroadcast: (Intent) -> Unit,
  private val isEnabled: () -> Boolean,
  private val isSupported: () -> Boolean
) : KeyHandler {

  /**
   * Created in attach. Until then it is null, and keycode 79 falls through to the later checks.
   */
  private var rsm: HardwareKeyReceiver? = null

  override fun attach(ctx: Context) {
    EventBus.log { "onCreate" }
    // Double-checked locking on the volatile companion field means concurrent attaches fetch the
    // handler list only once. Each attach still attaches every handler to its own context.
    if (handlers == null) synchronized(Companion) {
      if (handlers == null) {
        handlers = provider.getHandlers()
      }
    }
    handlers?.forEach { it.attach(ctx) }
    rsm = HardwareKeyReceiver(features, isSupported)
  }

  override fun detach() {
    // Also skipped when isTeloDevice or isBittium is set; onPause uses the same gate.
    if (isEnabled() && !WiredHeadsetReceiver.isTeloDevice && !WiredHeadsetReceiver.isBittium) {
      EventBus.log { "onResume" }
      handlers?.forEach { it.detach() }
    }
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    EventBus.log { "onKeyDown keycode=$keyCode event=$event" }
    if (!isEnabled()) {
      EventBus.log { "onKeyDown skip hw" }
      return false
    }
    if (keyCode == 79) {
      val intent = Intent()
      intent.action = Intent.ACTION_MEDIA_BUTTON
      intent.putExtra(Intent.EXTRA_KEY_EVENT, event)
      // The intent is copied before it is offered. Only an explicit true consumes the key; false
      // or a missing receiver lets it continue.
      val result = rsm?.onReceiveForResult(Intent(intent))
      if (result == true) {
        EventBus.log { "onKeyDown rsmLogic true" }
        return true
      }
    }
    // On SDK 21 and lower, keycodes 79, 189 and 190 are always consumed here once broadcast, so
    // the handlers never see them.
    if (Build.VERSION.SDK_INT <= 21) {
      EventBus.log { "onKeyDown wiredHeadset keycode=$keyCode event=$event" }
      if (keyCode == 79 || keyCode == 189 || keyCode == 190) {
        val intent = Intent()
        intent.action = Intent.ACTION_MEDIA_BUTTON
        intent.putExtra(Intent.EXTRA_KEY_EVENT, event)
        sendSecureBroadcast(intent)
        return true
      }
    }
    // The listed S700/S900 models and isTeloDevice or isBittium devices never reach the handlers.
    // Among the handlers, the first to return true consumes the key.
    if (!arrayOf(
        "S700A", "S700B", "S900", "S900_Plus", "S900Plus", "S900A", "S900A_Plus", "S900B", "S900B_Plus"
      ).contains(Build.MODEL) &&
      !WiredHeadsetReceiver.isTeloDevice && !WiredHeadsetReceiver.isBittium
    ) {
      handlers?.forEach { if (it.onKeyDown(keyCode, event)) return true }
    }
    EventBus.log { "onKeyDown skip" }
    return false
  }

  /**
   * Mirrors onKeyDown without the legacy broadcast branch, so on old SDKs the key-up for 189 and
   * 190 can still reach the handlers.
   */
  override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
    if (!isEnabled()) {
      EventBus.log { "onKeyUp skip hw" }
      return false
    }
    EventBus.log { "onKeyUp $keyCode, $event" }
    if (keyCode == 79) {
      val intent = Intent()
      intent.action = Intent.ACTION_MEDIA_BUTTON
      intent.putExtra(Intent.EXTRA_KEY_EVENT, event)
      val result = rsm?.onReceiveForResult(Intent(intent))
      if (result == true) {
        EventBus.log { "onKeyUp rsmLogic true" }
        return true
      }
    }
    if (!arrayOf(
        "S700A", "S700B", "S900", "S900_Plus", "S900Plus", "S900A", "S900A_Plus", "S900B", "S900B_Plus"
      ).contains(Build.MODEL) &&
      !WiredHeadsetReceiver.isTeloDevice && !WiredHeadsetReceiver.isBittium
    ) {
      handlers?.forEach {
        if (it.onKeyUp(keyCode, event)) return true
      }
    }
    EventBus.log { "onKeyUp skip" }
    return false
  }

  override fun onPause() {
    if (isEnabled() && !WiredHeadsetReceiver.isTeloDevice && !WiredHeadsetReceiver.isBittium) {
      EventBus.log { "onPause" }
      handlers?.forEach { it.onPause() }
    }
  }

  companion object {
    /**
     * Set only once, so the source passed to any later dispatcher is never asked for handlers.
     */
    @Volatile
    private var handlers: List<KeyHandler>? = null
  }
}
