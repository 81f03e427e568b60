/*
 * Keeps the selected history entry's play state in step with a playback source. Each callback acts
 * only when the entry's playable callId equals the source's message id, and it then refreshes the
 * list through ColorParser.runInBackground.
 */
package app.history

import com.norvivex.flex.features.history_list.dto.HistoryEntry
import com.norvivex.flex.features.history_list.dto.HistoryPlayable
import com.norvivex.flex.service.model.HistoryEvent
import app.playback.PlayHistoryListener
import app.playback.PlaybackSource
import app.menu.ColorParser

class PlaybackListener(private val presenter: HistoryPlayerPresenter, private val event: HistoryEvent?) : PlayHistoryListener {
    override fun onPlayed(playbackSource: PlaybackSource) {
        val current: HistoryEntry? = presenter.playbackController.selectedEntry
        val p: HistoryPlayable? = current?.playable
        if (p != null && p.callId == playbackSource.getMsgId()) {
            val ids: HistoryPlayerPresenter = presenter
            val he: HistoryEvent? = event
            val len: Int = he!!.audio?.size ?: 0
            var pos: Int = 0
            // Converts a packet index back into playable length units, the inverse of
            // selectChannel: position 60 of 120 packets with length 30 gives 15; an event with no
            // audio leaves 0.
            if (len > 0) {
                pos = playbackSource.getPlayPosition() * p.length / len
            }
            p.playPosition = pos
            // Failures while refreshing or notifying the observer are printed and not rethrown.
            try {
                ColorParser.runInBackground { ids.playbackController.historyData.notifyDataSetChanged() }
                ids.observer.onEvent(he)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Rewinds to 0 and clears playing, the same reset refreshChannels applies.
     */
    override fun onStopped(playbackSource: PlaybackSource) {
        val current: HistoryEntry? = presenter.playbackController.selectedEntry
        val p: HistoryPlayable? = current?.playable
        if (p != null && p.callId == playbackSource.getMsgId()) {
            val ids: HistoryPlayerPresenter = presenter
            p.playPosition = 0
            p.playing = false
            ColorParser.runInBackground { ids.playbackController.historyData.notifyDataSetChanged() }
        }
    }
}
