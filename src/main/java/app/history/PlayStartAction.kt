/*
 * Marks the selected entry's playable as playing and refreshes the history list; with no selected
 * entry or playable, only the refresh runs.
 */
package app.history

import com.norvivex.flex.features.history_list.dto.HistoryEntry
import com.norvivex.flex.features.history_list.dto.HistoryPlayable

class PlayStartAction(private val presenter: HistoryPlayerPresenter) : () -> Unit {
    override fun invoke() {
        val item: HistoryEntry? = presenter.playbackController.selectedEntry
        val playable: HistoryPlayable? = item?.playable
        if (playable != null) {
            playable.playing = true
        }
        presenter.playbackController.historyData.notifyDataSetChanged()
    }
}
