/*
 * Checks that a viewholder_status_filter_item layout contains a checkStatus radio button and a
 * titleStatus text view, then wraps the FrameLayout root. Neither child is stored, so callers
 * reach them through getRoot. Both inflate overloads end in the same bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ViewholderStatusFilterItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ViewholderStatusFilterItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderStatusFilterItemBinding bind(@NonNull View rootView) {
    int id;
    // checkStatus is looked up before titleStatus. When both are missing, the error names
    // checkStatus.
    missingId: {
      id = R.id.checkStatus;
      RadioButton checkStatus = ViewBindings.findChildViewById(rootView, id);
      if (checkStatus == null) {
        break missingId;
      }

      id = R.id.titleStatus;
      TextView titleStatus = ViewBindings.findChildViewById(rootView, id);
      if (titleStatus == null) {
        break missingId;
      }

      // A non-FrameLayout root fails here with ClassCastException, after both children are found.
      return new ViewholderStatusFilterItemBinding((FrameLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewholderStatusFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderStatusFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the parent's layout params. The view
    // is added only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_status_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
