/*
 * Gives typed access to the history_list layout, whose root is a SwipeRefreshLayout holding a
 * RecyclerView. inflate builds the view tree and hands it to bind. bind checks that the
 * RecyclerView is present and builds the binding, or throws an exception naming the missing id.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

public final class HistoryListBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView history_listv;

  /**
   * Refers to the same object as rootView, because bind passes the layout root for both.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  public HistoryListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView historyListv, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.history_listv = historyListv;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here, and adding the root is left to the next
    // step; when attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryListBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.history_listv;
      RecyclerView historyListv = ViewBindings.findChildViewById(rootView, id);
      if (historyListv == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a root that is not a SwipeRefreshLayout makes bind
      // throw ClassCastException.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      return new HistoryListBinding((SwipeRefreshLayout) rootView, historyListv, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
