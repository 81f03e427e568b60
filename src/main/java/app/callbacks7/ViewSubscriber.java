package app.callbacks7;

import app.circleanim.HistoryView;
import app.history.ui.HistoryListAdapter;
import refresh.RefreshEvent;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Two behaviours are selected by kind. Kind 0 reloads the history list for the view, and any other
 * kind handles a refresh event.
 */
public final class ViewSubscriber implements Consumer {
   public final int kind;
   public final HistoryListPresenter presenter;
   public final HistoryView view;

   public ViewSubscriber(HistoryListPresenter presenter, HistoryView view, int kind) {
      this.kind = kind;
      this.presenter = presenter;
      this.view = view;
   }

   @Override
   public final void accept(Object object) {
      switch(this.kind) {
         case 0: {
            HistoryListPresenter presenter = this.presenter;
            HistoryView view = this.view;
            // The Integer payload is cast but never read, so every emission triggers a reload.
            Integer it = (Integer)object;
            Intrinsics.checkNotNullParameter(presenter, "this$0");
            Intrinsics.checkNotNullParameter(view, "$view");
            presenter.loadItems(view, true);
            break;
         }
         default: {
            HistoryListPresenter presenter = this.presenter;
            HistoryView view = this.view;
            RefreshEvent event = (RefreshEvent)object;
            Intrinsics.checkNotNullParameter(presenter, "this$0");
            Intrinsics.checkNotNullParameter(view, "$view");
            if (presenter.updateRequired) {
               HistoryListAdapter historyData = presenter.getHistoryData();
               // The clear locks allItems itself so it cannot interleave with other holders of
               // that lock.
               synchronized(historyData.allItems) {
                  historyData.allItems.clear();
               }
            }

            // Refreshing is shown whether or not the cached items were cleared.
            view.setRefreshing(true);
         }
      }
   }
}
