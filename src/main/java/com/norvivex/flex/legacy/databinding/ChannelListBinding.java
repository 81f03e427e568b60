/*
 * Binds the channel_list layout: a CoordinatorLayout root holding a sort button, a RecyclerView
 * and a search field. inflate builds the tree and hands it to bind. bind finds iv_sort_button,
 * rv_channel_list and sw_search_field in that order and throws a NullPointerException naming the
 * first one it cannot find.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ChannelListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ImageView sortButton;

  @NonNull
  public final RecyclerView channelList;

  /**
   * This is the androidx.appcompat SearchView. A layout that declares the framework
   * android.widget.SearchView under sw_search_field fails the cast in bind with
   * ClassCastException.
   */
  @NonNull
  public final SearchView searchField;

  public ChannelListBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView sortButton,
      @NonNull RecyclerView channelList, @NonNull SearchView searchField) {
    this.rootView = rootView;
    this.sortButton = sortButton;
    this.channelList = channelList;
    this.searchField = searchField;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.channel_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_sort_button;
      ImageView sortButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.rv_channel_list;
      RecyclerView channelList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (channelList == null) {
        break missingId;
      }

      id = R.id.sw_search_field;
      SearchView searchField = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout. The cast runs only after all three lookups succeed,
      // so a missing view is reported first.
      return new ChannelListBinding((CoordinatorLayout) rootView, sortButton, channelList,
          searchField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
