/*
 * Each run builds one response intent and sends it through sendSecure. The audio, video and
 * picture sections are added only when their accept flag is non-null. Each section carries its
 * user id, the flag and an accept-always preference that defaults to false. A null flag leaves
 * that section out, so its user id is ignored.
 */
package app.dispatch4

import android.content.Context
import android.content.Intent
import androidx.preference.PreferenceManager
import app.ui.sendSecure
import logging.Logger2
import app.util.describe
import java.util.TimerTask

/**
 * Broadcasts the current remote listening answers together with the stored
 * accept-always settings.
 */
class RemoteStatusTask(val context: Context,
                       val audioAccept: Boolean?,
                       val audioUser: Int,
                       val videoAccept: Boolean?,
                       val videoUser: Int,
                       val pictureAccept: Boolean?,
                       val pictureUser: Int) : TimerTask() {
  override fun run() {
    // Preferences are read on every run, so a changed setting shows in the next broadcast.
    val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    val intent = Intent("com.norvivex.api.remote.listening.res")

    if (audioAccept != null) {
      intent.putExtra("remoteAudioUser", audioUser)
      intent.putExtra("remoteAudioAccept", audioAccept)
      intent.putExtra("remoteAudioAcceptAlways", prefs.getBoolean("remote_control_audio_accept_always", false))
    }
    if (videoAccept != null) {
      intent.putExtra("remoteVideoUser", videoUser)
      intent.putExtra("remoteVideoAccept", videoAccept)
      intent.putExtra("remoteVideoAcceptAlways", prefs.getBoolean("remote_control_video2_accept_always", false))
    }
    if (pictureAccept != null) {
      // The picture section reads remote_control_video_accept_always, while the video section
      // reads remote_control_video2_accept_always.
      intent.putExtra("renmeNixUser", pictureUser)
      intent.putExtra("renmeNixAccept", pictureAccept)
      intent.putExtra("renmeNixAcceptAlways", prefs.getBoolean("remote_control_video_accept_always", false))
    }

    Logger2.log("NorvivexApiReceiver", "sendBroadcast ${intent.describe()}")

    context.sendSecure(intent)
  }
}
