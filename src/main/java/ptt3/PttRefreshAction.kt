package ptt3

import app.controller.PlaybackState

/**
 * Shows a new playback state on PttFragment.
 */
internal class PttRefreshAction(private val fragment: PttFragment, private val state: PlaybackState) : Function0<Unit> {
    override fun invoke() {
        this.fragment.refresh(this.state)
    }
}
