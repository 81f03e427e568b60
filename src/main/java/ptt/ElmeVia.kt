/*
 * Receives the PTT, SOS and channel broadcasts listed in ACTIONS, which actions() hands to the
 * AbstractReceiver base, and forwards each to the PttFeatures handler.
 */
package ptt

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures

class ElmeVia(val handler: PttFeatures) : AbstractReceiver() {

  override fun actions() = ACTIONS

  /**
   * Maps the PTT, SOS and channel key broadcasts to [PttFeatures] actions.
   */
  override fun onReceive(context: Context, intent: Intent?) {
    // A null intent or an unlisted action does nothing. SOS down activates SOS, and release calls
    // sosUp. CHANNELDOWN moves to the next channel and CHANNELUP to the previous one.
    when (intent?.action) {
      "android.intent.action.PTT.down" -> handler.pttDown()
      "android.intent.action.PTT.up" -> handler.pttUp()
      "android.intent.action.SOS.down" -> handler.setSosActive(true)
      "android.intent.action.SOS.up" -> handler.sosUp()
      "android.intent.action.CHANNELDOWN" -> handler.nextChannel()
      "android.intent.action.CHANNELUP" -> handler.previousChannel()
    }
  }
  companion object {
    val DEVICES = arrayOf("TELOX_TE320")
    val ACTIONS = arrayOf("android.intent.action.PTT.down", "android.intent.action.PTT.up", "android.intent.action.SOS.down", "android.intent.action.SOS.up", "android.intent.action.CHANNELDOWN", "android.intent.action.CHANNELUP")
  }
}
