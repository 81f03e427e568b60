/*
 * Turns user drags on the seek bar into a play position for the presenter's selected entry when it
 * is selected, loaded and has a positive length, and moves live playback there.
 */
package app.history.ui

import android.widget.SeekBar

class HistorySeekListener(private val owner: HistoryListAdapter) : SeekBar.OnSeekBarChangeListener {

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val entry = owner.historyPresenter.selectedEntry
        if (entry == null || !fromUser || !entry.selected || entry.playable?.loaded != true || (entry.playable?.length ?: 0) <= 0) return
        // Progress 25 of length 60000 gives offset 15000.
        val offset = progress * (entry.playable?.length ?: 1) / 100
        entry.playable?.playPosition = offset
        if (entry.playable?.playing == true) {
            owner.historyPresenter.historyManager.selectChannel(offset)
        }
    }
}
