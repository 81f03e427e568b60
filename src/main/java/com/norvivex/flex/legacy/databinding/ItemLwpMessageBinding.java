/*
 * Inflates or wraps item_lwp_message and verifies that seven child views exist before returning a
 * binding. None of the seven is stored: the binding holds only the FrameLayout root, so callers
 * must find the icon, containers, date, message and the two sender text views through rootView.
 * Both inflate overloads end in bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ItemLwpMessageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ItemLwpMessageBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLwpMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLwpMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the unattached root. addView follows when asked, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.item_lwp_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLwpMessageBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its resource name.
    int id;
    // The checks run in a fixed order, and the first null stops them. For example, a layout
    // lacking both sender views reports tvSenderReceived, because it is checked before
    // tvSenderSent.
    missingId: {
      id = R.id.ivMessageIcon;
      ImageView ivMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageIcon == null) {
        break missingId;
      }

      id = R.id.llMessageView;
      LinearLayout llMessageView = ViewBindings.findChildViewById(rootView, id);
      if (llMessageView == null) {
        break missingId;
      }

      id = R.id.llStatusContainer;
      LinearLayout llStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (llStatusContainer == null) {
        break missingId;
      }

      // textView_date and tvMessage are the same id constants that the image message binding looks
      // up.
      id = R.id.textView_date;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvSenderReceived;
      TextView tvSenderReceived = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderReceived == null) {
        break missingId;
      }

      id = R.id.tvSenderSent;
      TextView tvSenderSent = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderSent == null) {
        break missingId;
      }

      // If the root is not a FrameLayout, ClassCastException is thrown instead of the missing-view
      // exception.
      return new ItemLwpMessageBinding((FrameLayout) rootView);
    }
    // getResourceName turns the failing id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
