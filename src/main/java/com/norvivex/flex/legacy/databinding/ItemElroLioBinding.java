/*
 * Inflates or wraps the item_lwp_settings layout and checks that it holds a sub container and two
 * text views before returning a binding. Both inflate overloads end in bind, which does the
 * checks. The lookups only confirm that the views exist: the binding keeps just the LinearLayout
 * root, so callers reach those children through rootView.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ItemElroLioBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemElroLioBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElroLioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElroLioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from parent, and leaves attaching to the step below. When attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_lwp_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElroLioBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its resource name.
    int id;
    // Success returns from inside this block, so the code after it runs only after a break, with
    // id still naming the view that was not found. For example, a missing title leaves id as
    // R.id.item_lwp_settings_title.
    missingId: {
      id = R.id.item_lwp_settings_sub_container;
      LinearLayout itemElroLioSubContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemElroLioSubContainer == null) {
        break missingId;
      }

      id = R.id.item_lwp_settings_title;
      TextView itemElroLioTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemElroLioTitle == null) {
        break missingId;
      }

      id = R.id.item_lwp_settings_value;
      TextView itemElroLioValue = ViewBindings.findChildViewById(rootView, id);
      if (itemElroLioValue == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException instead of the
      // missing-view exception.
      return new ItemElroLioBinding((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
