/*
 * Maps key broadcasts and an absolute knob position from SOTEN hardware onto a PttFeatures target.
 * Camera key press and release drive push-to-talk, knob add and sub step channels, the voice key
 * shows status and extension key three turns SOS on. The com.dfl.knob broadcast carries the knob
 * position, which is forwarded to setChannel only when it differs from the last one seen.
 */
package app.hardware

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures

class KnobReceiverSoten(
    private val target: PttFeatures
) : AbstractReceiver() {

    @Volatile
    private var lastFrequency: Int = 0

    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.action) {
            "com.dfl.a9.camdown" -> target.pttDown()
            "com.dfl.a9.camup" -> target.pttUp()
            "com.android.knob.sub" -> target.previousChannel()
            "com.android.knob.add" -> target.nextChannel()
            "com.android.extKey.voice.down" -> target.showStatus()
            "com.android.extKey.three.down" -> target.setSosActive(true)
            "com.dfl.knob" -> {
                // A broadcast without the frequencyNum extra reads as 0.
                val frequencyNumber = intent.getIntExtra("frequencyNum", 0)
                // Repeats are dropped: positions 3, 3, 5 give setChannel(3) then setChannel(5).
                // Because the field starts at 0, a first reading of 0 is also dropped.
                if (frequencyNumber == lastFrequency) return
                lastFrequency = frequencyNumber
                target.setChannel(frequencyNumber)
            }
        }
    }

    override fun actions() = KNOB_ACTIONS

    companion object {

        val KNOB_ACTIONS = arrayOf(
            "com.dfl.a9.camdown",
            "com.dfl.a9.camup",
            "com.android.knob.sub",
            "com.android.knob.add",
            "com.android.extKey.voice.down",
            "com.android.extKey.three.down",
            "com.dfl.knob"
        )

        /**
         * Model list kept with this receiver; the class never reads it.
         */
        val SOTEN_MODELS = arrayOf("SOTEN_XL01A")
    }
}
