/*
 * Mutable per-sound state; streamId starts at -1, not the 0 the load listener plays on.
 */
package app.audio2

class SoundInfo(var soundId: Int) {
    var loaded: Boolean = false
    var streamId: Int = -1
    var muted: Boolean = false
    var paused: Boolean = false
    var pending: Boolean = false
}
