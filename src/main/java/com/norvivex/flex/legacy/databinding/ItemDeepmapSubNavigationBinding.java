/*
 * Validates and wraps the deep map sub-navigation item, a ConstraintLayout holding cancel,
 * previous, play and next buttons and a description text. bind checks that all five children exist
 * and throws with the first missing id. The returned binding holds only the root, so callers look
 * up the buttons and text themselves. inflate always goes through bind, so every inflated layout
 * is checked.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ItemDeepmapSubNavigationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Only the root is stored; bind checks the five children before calling this.
   */
  public ItemDeepmapSubNavigationBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeepmapSubNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeepmapSubNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent without attaching it.
    // addView then runs only when attachToParent is true, and parent must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.item_deepmap_sub_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeepmapSubNavigationBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The check order decides which id is reported when several views are absent: btn_cancel is
      // checked first and txt_navigation_description last.
      id = R.id.btn_cancel;
      Button btnCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_navigation_next;
      Button btnNavigationNext = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnNavigationNext == null) {
        break missingId;
      }

      id = R.id.btn_navigation_play;
      Button btnNavigationPlay = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnNavigationPlay == null) {
        break missingId;
      }

      id = R.id.btn_navigation_previous;
      Button btnNavigationPrevious = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnNavigationPrevious == null) {
        break missingId;
      }

      id = R.id.txt_navigation_description;
      TextView txtNavigationDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNavigationDescription == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so missing children are reported before a
      // wrong root type would be.
      return new ItemDeepmapSubNavigationBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
