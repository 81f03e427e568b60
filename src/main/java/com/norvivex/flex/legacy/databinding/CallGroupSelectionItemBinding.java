/*
 * Binds call_group_selection_item, a layout that consists of a single CheckBox, so rootView and
 * selectionBox are the same object.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class CallGroupSelectionItemBinding implements ViewBinding {
  @NonNull
  public final CheckBox rootView;

  @NonNull
  public final CheckBox selectionBox;

  public CallGroupSelectionItemBinding(@NonNull CheckBox rootView,
      @NonNull CheckBox selectionBox) {
    this.rootView = rootView;
    this.selectionBox = selectionBox;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CallGroupSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallGroupSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.call_group_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallGroupSelectionItemBinding bind(@NonNull View rootView) {
    // An explicit null check takes the place of the id lookups used by the other bindings, since
    // there are no children to find. A null root throws NullPointerException with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CheckBox fails this cast with ClassCastException.
    CheckBox selectionBox = (CheckBox) rootView;

    return new CallGroupSelectionItemBinding(selectionBox, selectionBox);
  }
}
