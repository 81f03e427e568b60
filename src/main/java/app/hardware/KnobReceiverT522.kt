/*
 * Maps broadcasts from T522-family hardware onto a PttFeatures target. Channels are set only by
 * the com.dfl.knob broadcast, whose frequencyNum extra goes to setChannel when it differs from the
 * last value; there are no step keys. The camera key drives push-to-talk, extension key one shows
 * status and the SOS key turns SOS on. KNOB_ACTIONS lists the same five actions.
 */
package app.hardware

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures

class KnobReceiverT522(
    private val target: PttFeatures
) : AbstractReceiver() {

    @Volatile
    private var lastFrequency: Int = 0

    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.action) {
            "com.dfl.knob" -> {
                // An intent without the extra yields 0.
                val frequencyNumber = intent.getIntExtra("frequencyNum", 0)
                // Duplicates return early: 4, 4, 6 results in setChannel(4) and setChannel(6); a
                // first reading of 0 matches the start value and is skipped.
                if (frequencyNumber == lastFrequency) return
                lastFrequency = frequencyNumber
                target.setChannel(frequencyNumber)
            }
            "com.dfl.a9.camdown" -> target.pttDown()
            "com.dfl.a9.camup" -> target.pttUp()
            "com.android.extKey.one.down" -> target.showStatus()
            "android.intent.action.SOS.down" -> target.setSosActive(true)
        }
    }

    override fun actions() = KNOB_ACTIONS

    companion object {

        val KNOB_ACTIONS = arrayOf(
            "com.dfl.a9.camdown",
            "com.dfl.a9.camup",
            "com.dfl.knob",
            "android.intent.action.SOS.down",
            "com.android.extKey.one.down",
        )

        /**
         * Model identifiers grouped with this receiver; nothing in the class uses them.
         */
        val T522_MODELS = arrayOf("T522A", "tvh30_39t512")
    }
}
