/*
 * Binds fragment_select_item. inflate builds the tree, bind looks up the list view and toolbar,
 * and the constructor keeps them with the LinearLayout root. bind throws a NullPointerException
 * naming any absent id, so a binding it returns has non-null fields.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentSelectItemBinding implements ViewBinding {
  public final LinearLayout rootLayout;

  public final ListView listViewItems;

  public final Toolbar toolbar;

  /**
   * Arguments are stored as given, with no checks. bind is the path that guarantees they are
   * present.
   */
  public FragmentSelectItemBinding(LinearLayout rootLayout,
      ListView listViewItems, Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.listViewItems = listViewItems;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static FragmentSelectItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSelectItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. The addView below runs only when attachToParent is true and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSelectItemBinding bind(View rootView) {
    int id;
    missingId: {
      // A view under this id that is not a ListView fails the cast with ClassCastException instead
      // of the missing-id exception.
      id = R.id.listView_items;
      ListView listViewItems = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (listViewItems == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root passed in must be a LinearLayout.
      return new FragmentSelectItemBinding((LinearLayout) rootView, listViewItems, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
