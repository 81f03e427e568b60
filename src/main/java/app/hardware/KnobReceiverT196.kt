/*
 * Maps key broadcasts and an absolute knob position from T196 hardware onto a PttFeatures target.
 * Camera key press and release drive push-to-talk, knob add and sub step channels one at a time,
 * and the voice key shows status. Both extension key one and extension key three turn SOS on. The
 * com.dfl.knob broadcast passes its frequencyNum extra to setChannel, but only when it changes.
 */
package app.hardware

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures

class KnobReceiverT196(
    private val target: PttFeatures
) : AbstractReceiver() {

    @Volatile
    private var lastFrequency: Int = 0

    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.action) {
            "com.dfl.a9.camdown" -> target.pttDown()
            "com.dfl.a9.camup" -> target.pttUp()
            "com.android.knob.add" -> target.nextChannel()
            "com.android.knob.sub" -> target.previousChannel()
            "com.android.extKey.one.down" -> target.setSosActive(true)
            "com.android.extKey.three.down" -> target.setSosActive(true)
            "com.android.extKey.voice.down" -> target.showStatus()
            "com.dfl.knob" -> {
                // Missing extra defaults to 0, the same as the field's start value.
                val frequencyNum = intent.getIntExtra("frequencyNum", 0)
                // Unchanged positions are skipped: readings 2, 2, 7 send setChannel(2) then
                // setChannel(7), and an initial reading of 0 sends nothing.
                if (frequencyNum == lastFrequency) return
                lastFrequency = frequencyNum
                target.setChannel(frequencyNum)
            }
        }
    }

    override fun actions() = KNOB_ACTIONS

    companion object {

        /**
         * Same eight actions as the when branches, in a different order.
         */
        val KNOB_ACTIONS = arrayOf(
            "com.dfl.a9.camdown",
            "com.dfl.a9.camup",
            "com.android.knob.sub",
            "com.android.knob.add",
            "com.android.extKey.voice.down",
            "com.android.extKey.three.down",
            "com.dfl.knob",
            "com.android.extKey.one.down",
        )

        /**
         * Model list held with this receiver; it is not read in this class.
         */
        val T196_MODELS = arrayOf("T196")
    }
}
