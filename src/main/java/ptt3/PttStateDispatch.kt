/*
 * Defers a refresh of the fragment with the PlaybackState captured at construction.
 */
package ptt3

import app.controller.PlaybackState

internal class PttStateDispatch(private val controller: PttFragment2, private val pttState: PlaybackState) : Function0<Unit> {
    override fun invoke() {
        this.controller.refreshPttState(this.pttState)
    }
}
