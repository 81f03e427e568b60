/*
 * Binds the bottom navigation shortcuts dialog, a ConstraintLayout with a notch image and a
 * RecyclerView of shortcuts. bind requires both views but exposes only the list, as shortcutsList;
 * the notch is checked and left reachable through the root.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class DialogBottomNavigationShortcutsBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final RecyclerView shortcutsList;

  public DialogBottomNavigationShortcutsBinding(ConstraintLayout root,
      RecyclerView shortcutsList) {
    this.root = root;
    this.shortcutsList = shortcutsList;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and no attaching.
   */
  public static DialogBottomNavigationShortcutsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogBottomNavigationShortcutsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does it when attachToParent is set, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom_navigation_shortcuts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogBottomNavigationShortcutsBinding bind(View rootView) {
    int id;
    // ivNotch is checked first, so a layout missing both views reports ivNotch.
    missingId: {
      id = R.id.ivNotch;
      ImageView ivNotch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNotch == null) {
        break missingId;
      }

      id = R.id.rvShortcutsList;
      RecyclerView rvShortcutsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvShortcutsList == null) {
        break missingId;
      }

      // rvShortcutsList becomes shortcutsList, and the root must be a ConstraintLayout for the
      // cast to succeed.
      return new DialogBottomNavigationShortcutsBinding((ConstraintLayout) rootView,
          rvShortcutsList);
    }
    // The resource name of the first missing id goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
