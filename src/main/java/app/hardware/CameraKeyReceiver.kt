/*
 * Turns hardware key broadcasts into push-to-talk commands on a PttFeatures target. The camera key
 * press and release start and stop talking, two extension keys step back and forward through
 * channels, a third shows status, and the SOS key turns SOS on. actions() returns the same six
 * action strings that onReceive handles, so both must be edited together.
 */
package app.hardware

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures

class CameraKeyReceiver(
    private val target: PttFeatures
) : AbstractReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or an unlisted action matches no branch and does nothing; SOS is only ever
        // set active here, never cleared.
        when (intent?.action) {
            "com.dfl.a9.camdown" -> target.pttDown()
            "com.dfl.a9.camup" -> target.pttUp()
            "com.android.extKey.one.down" -> target.showStatus()
            "com.android.extKey.voice.down" -> target.previousChannel()
            "com.android.extKey.two.down" -> target.nextChannel()
            "android.intent.action.SOS.down" -> target.setSosActive(true)
        }
    }

    override fun actions() = CAMERA_ACTIONS

    companion object {
        val CAMERA_ACTIONS = arrayOf(
            "com.dfl.a9.camdown",
            "com.dfl.a9.camup",
            "com.android.extKey.one.down",
            "com.android.extKey.voice.down",
            "com.android.extKey.two.down",
            "android.intent.action.SOS.down",
        )

        /**
         * Model list kept beside the receiver; nothing in this class reads it.
         */
        val CAMERA_MODELS = arrayOf("S200")
    }
}
