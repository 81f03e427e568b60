/*
 * Binds fragment_select_receivers, including a nested layout. bind finds the recycler view and
 * toolbar directly and hands the searchAndSortLayout subtree to SearchAndSortBinding.bind. The
 * resulting child binding is kept as a field. A missing id in this layout raises a
 * NullPointerException naming it. The nested bind runs between the outer lookups, so anything it
 * throws propagates before the toolbar is checked.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentSelectReceiversBinding implements ViewBinding {
  public final LinearLayout rootLayout;

  public final RecyclerView recyclerViewSelectReceivers;

  /**
   * Binding for the included searchAndSortLayout view, built by SearchAndSortBinding.bind during
   * this class's bind.
   */
  public final SearchAndSortBinding searchAndSort;

  public final Toolbar toolbarSelectReceivers;

  public FragmentSelectReceiversBinding(LinearLayout rootLayout,
      RecyclerView recyclerViewSelectReceivers, SearchAndSortBinding searchAndSort,
      Toolbar toolbarSelectReceivers) {
    this.rootLayout = rootLayout;
    this.recyclerViewSelectReceivers = recyclerViewSelectReceivers;
    this.searchAndSort = searchAndSort;
    this.toolbarSelectReceivers = toolbarSelectReceivers;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static FragmentSelectReceiversBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSelectReceiversBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached. The root is attached below only when requested, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_select_receivers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSelectReceiversBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView_selectReceivers_items;
      RecyclerView recyclerViewSelectReceivers = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSelectReceivers == null) {
        break missingId;
      }

      id = R.id.searchAndSortLayout;
      // Looked up as a plain View with no cast, because its children are resolved by the nested
      // binding rather than here.
      View searchAndSortLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchAndSortLayout == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives the included root
      // view.
      SearchAndSortBinding searchAndSort = SearchAndSortBinding.bind(searchAndSortLayout);

      id = R.id.toolbar_selectReceivers;
      Toolbar toolbarSelectReceivers = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbarSelectReceivers == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The three children are passed in constructor order.
      return new FragmentSelectReceiversBinding((LinearLayout) rootView,
          recyclerViewSelectReceivers, searchAndSort, toolbarSelectReceivers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
