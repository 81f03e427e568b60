/*
 * When invoked, builds a text reporting the speed, which may be null.
 */
package ui

class PlaybackSpeedMessage(val speed: Float?) : () -> Any {
  override fun invoke(): Any {
    return "playbackSpeed: changed to $speed"
  }
}
