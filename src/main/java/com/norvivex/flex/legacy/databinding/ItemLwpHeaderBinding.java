/*
 * Wraps the item_lwp_header layout. Its LinearLayout root is the only view the binding holds, so
 * bind does no child lookups. Both inflate overloads route through bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ItemLwpHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemLwpHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLwpHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLwpHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, with parent used only for layout params. Attaching requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_lwp_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLwpHeaderBinding bind(@NonNull View rootView) {
    // No resource id is involved here, so the message carries only the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class raises ClassCastException.
    return new ItemLwpHeaderBinding((LinearLayout) rootView);
  }
}
