/*
 * Click handler for a history row that toggles the entry's selection on the adapter, then reports
 * the stored row position and the entry's play position to onPlayClicked.
 */
package app.history.ui;

import android.view.View;

import com.norvivex.flex.features.history_list.dto.HistoryEntry;
import com.norvivex.flex.features.history_list.dto.HistoryPlayable;

public final class HistoryEntryPlayClickListener implements View.OnClickListener {

  public final HistoryListAdapter adapter;
  public final HistoryEntry entry;
  public final int position;

  public HistoryEntryPlayClickListener(HistoryListAdapter adapter, HistoryEntry entry, int position) {
    this.adapter = adapter;
    this.entry = entry;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    adapter.toggleSelection(entry);
    HistoryPlayable playable = entry.getPlayable();
    // Stays null when the entry has no playable, so onPlayClicked then receives null instead of a
    // position.
    Integer playPosition = null;
    if (playable != null) {
      playPosition = playable.getPlayPosition();
    }
    adapter.onPlayClicked(position, playPosition);
  }
}
