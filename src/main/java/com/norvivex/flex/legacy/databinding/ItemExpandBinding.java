/*
 * Checks and wraps the expandable multi-select item, a ConstraintLayout root with an expand icon
 * and a name text. bind requires both children, checking the icon first, and throws naming the
 * first missing id. Only the root is kept, so callers must find the icon and text by id again.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ItemExpandBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds just the root; bind has already confirmed that both children exist.
   */
  public ItemExpandBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params without attaching; addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpandBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.imageView_multiSelect_expand;
      ImageView imageViewMultiSelectExpand = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewMultiSelectExpand == null) {
        break missingId;
      }

      id = R.id.textView_multiSelect_name;
      TextView textViewMultiSelectName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewMultiSelectName == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups have passed.
      return new ItemExpandBinding((ConstraintLayout) rootView);
    }
    // If both views are absent, the message names imageView_multiSelect_expand, because that view
    // is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
