/*
 * One click handler serves two lists, with kind choosing how the three untyped references are
 * cast. Kind 0 reads them as history adapter, entry and view holder; any other kind reads them as
 * user view holder, user adapter and profile. If kind does not match the objects passed, the click
 * throws ClassCastException.
 */
package app.history.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norvivex.flex.features.history_list.dto.HistoryEntry;

import app.config.UserProfile2;
import app.list.MemberHolder;
import app.list.UserListAdapter;

public final class HistoryItemClickListener implements View.OnClickListener {

  public final int kind;
  public final Object target;
  public final Object item;
  public final Object extra;

  public HistoryItemClickListener(Object target, Object item, Object extra, int kind) {
    this.kind = kind;
    this.target = target;
    this.item = item;
    this.extra = extra;
  }

  @Override
  public void onClick(View v) {
    switch (kind) {
      case 0: {
        HistoryListAdapter target = (HistoryListAdapter) this.target;
        HistoryEntry item = (HistoryEntry) this.item;
        HistoryListAdapter.HistoryViewHolder extra = (HistoryListAdapter.HistoryViewHolder) this.extra;
        target.toggleSelection(item);
        // The holder's adapter position is read at click time, and the entry itself is passed
        // rather than its play position.
        target.onPlayClicked(extra.getAdapterPosition(), item);
      }
      break;
      default: {
        RecyclerView.ViewHolder target = (UserListAdapter.UserViewHolder) this.target;
        UserListAdapter item = (UserListAdapter) this.item;
        UserProfile2 extra = (UserProfile2) this.extra;
        // -1: the holder has no adapter position
        if (target.getAdapterPosition() != -1) {
          item.getOnUserClick().invoke(new MemberHolder(extra, target.getAdapterPosition()));
        }
      }
      break;
    }
  }
}
