/*
 * When invoked, builds a message text from the playback error's message and its source exception.
 */
package ui

import com.google.android.exoplayer2.ExoPlaybackException

class PlaybackErrorMessage(val error: com.google.android.exoplayer2.ExoPlaybackException) : () -> Any {
  override fun invoke(): Any {
    return "isPlayerBehindLiveWindow: " + error.message + ", cause:" + error.sourceException
  }
}
