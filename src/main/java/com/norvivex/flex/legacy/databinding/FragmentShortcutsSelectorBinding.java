/*
 * Binds fragment_shortcuts_selector. bind looks up the item grid, the close image and the label
 * text. The binding keeps the FrameLayout root, the grid and the close image; the label is
 * required but not stored. A missing id ends in a NullPointerException naming it.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentShortcutsSelectorBinding implements ViewBinding {
  public final FrameLayout rootLayout;

  public final RecyclerView itemGrid;

  public final ImageView selectItemClose;

  /**
   * Arguments are stored unchecked. bind is the path that guarantees both children exist.
   */
  public FragmentShortcutsSelectorBinding(FrameLayout rootLayout,
      RecyclerView itemGrid, ImageView selectItemClose) {
    this.rootLayout = rootLayout;
    this.itemGrid = itemGrid;
    this.selectItemClose = selectItemClose;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static FragmentShortcutsSelectorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentShortcutsSelectorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. The addView below runs only when attachToParent is true, and
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_shortcuts_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentShortcutsSelectorBinding bind(View rootView) {
    int id;
    missingId: {
      // A view under this id of another class fails the cast with ClassCastException rather than
      // reporting a missing id.
      id = R.id.recyclerView_itemGrid;
      RecyclerView itemGrid = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemGrid == null) {
        break missingId;
      }

      id = R.id.selectItemClose;
      ImageView selectItemClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectItemClose == null) {
        break missingId;
      }

      // selectItemLabel is looked up only so that its absence fails the bind. It is discarded
      // afterwards.
      id = R.id.selectItemLabel;
      TextView selectItemLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectItemLabel == null) {
        break missingId;
      }

      return new FragmentShortcutsSelectorBinding((FrameLayout) rootView, itemGrid,
          selectItemClose);
    }
    // Reached only by a break. id names the first lookup that returned null, checked in the order
    // grid, close, label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
