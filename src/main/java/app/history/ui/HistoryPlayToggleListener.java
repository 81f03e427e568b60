/*
 * Click handler for a history row's play control that acts on the adapter and its presenter in a
 * fixed order. It selects first, then changes playback state for playable entries, and every click
 * ends with the onPlayClicked report.
 */
package app.history.ui;

import android.view.View;

import com.norvivex.flex.features.history_list.dto.HistoryEntry;
import com.norvivex.flex.features.history_list.dto.HistoryPlayable;

import app.callbacks7.HistoryListPresenter;

/**
 * Selects the entry if needed and toggles its playback.
 */
public final class HistoryPlayToggleListener implements View.OnClickListener {

  public final HistoryListAdapter adapter;
  public final HistoryEntry entry;
  public final int position;

  public HistoryPlayToggleListener(HistoryListAdapter adapter, HistoryEntry entry, int position) {
    this.adapter = adapter;
    this.entry = entry;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    HistoryEntry historyEntry = entry;
    // Only an unselected entry is toggled, so this click never deselects, while
    // HistoryEntryPlayClickListener toggles on every click.
    if (!historyEntry.getSelected()) {
      adapter.toggleSelection(historyEntry);
    }
    if (adapter.isPlayableEntry(historyEntry, false)) {
      HistoryPlayable playable = historyEntry.getPlayable();
      Boolean playing = null;
      if (playable != null) {
        playing = playable.getPlaying();
      }
      // A null playing state changes nothing. True refreshes channels; false stores this entry as
      // the presenter's selectedEntry before clearing the manager's state.
      if (playing != null) {
        boolean playerPlaying = playing;
        if (playerPlaying) {
          adapter.historyPresenter.historyManager.refreshChannels();
        } else if (!playerPlaying) {
          HistoryListPresenter historyListPresenter = adapter.historyPresenter;
          historyListPresenter.selectedEntry = historyEntry;
          historyListPresenter.historyManager.clearState();
        }
      }
    }
    HistoryPlayable playable = historyEntry.getPlayable();
    Integer playPosition = null;
    if (playable != null) {
      playPosition = playable.getPlayPosition();
    }
    adapter.onPlayClicked(position, playPosition);
  }
}
