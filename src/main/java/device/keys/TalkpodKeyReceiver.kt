/*
 * Maps each of six broadcast actions straight to one PttFeatures call without reading extras; a
 * null intent or any other action is ignored. The SOS up action calls sosUp instead of
 * setSosActive(false). LampController's isOn() checks against the five models listed here.
 */
package device.keys

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures

class TalkpodKeyReceiver(private val controller: PttFeatures) : AbstractReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.action) {
            "com.talkpod.ptt.down" -> controller.pttDown()
            "com.talkpod.ptt.up" -> controller.pttUp()
            "com.talkpod.channel.left" -> controller.previousChannel()
            "com.talkpod.channel.right" -> controller.nextChannel()
            "com.talkpod.sos.down" -> controller.setSosActive(true)
            "com.talkpod.sos.up" -> controller.sosUp()
        }
    }

    companion object {
        val actions = arrayOf(
            "com.talkpod.ptt.down",
            "com.talkpod.ptt.up",
            "com.talkpod.channel.left",
            "com.talkpod.channel.right",
            "com.talkpod.sos.down",
            "com.talkpod.sos.up"
        )
        val models = arrayOf("N50A", "N56A", "N57A", "N58A", "N59A")
    }

    override fun actions(): Array<String> = actions
}
