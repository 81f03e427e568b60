/*
 * Maps broadcasts from T529-family hardware onto a PttFeatures target. The camera key drives
 * push-to-talk, extension key two shows status and extension key three turns SOS on. Channel
 * changes come only from the com.dfl.knob broadcast, whose frequencyNum extra is passed to
 * setChannel when it differs from the previous one. KNOB_ACTIONS matches the five handled actions.
 */
package app.hardware

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures

class KnobReceiverT529(
    private val target: PttFeatures
) : AbstractReceiver() {

    @Volatile
    private var lastFrequency: Int = 0

    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.action) {
            "com.dfl.a9.camdown" -> target.pttDown()
            "com.dfl.a9.camup" -> target.pttUp()
            "com.android.extKey.two.down" -> target.showStatus()
            "com.android.extKey.three.down" -> target.setSosActive(true)
            "com.dfl.knob" -> {
                // Falls back to 0 when the broadcast has no frequencyNum extra.
                val frequencyNum = intent.getIntExtra("frequencyNum", 0)
                // Example: readings 1, 1, 3 call setChannel(1) and setChannel(3); a first reading
                // of 0 is dropped.
                if (frequencyNum == lastFrequency) return
                lastFrequency = frequencyNum
                target.setChannel(frequencyNum)
            }
        }
    }

    override fun actions() = KNOB_ACTIONS

    companion object {

        val KNOB_ACTIONS = arrayOf(
            "com.dfl.a9.camdown",
            "com.dfl.a9.camup",
            "com.dfl.knob",
            "com.android.extKey.two.down",
            "com.android.extKey.three.down",
        )

        /**
         * Model identifiers stored with this receiver; the class does not read them.
         */
        val T529_MODELS = arrayOf("T529A", "T199-EM30")
    }
}
