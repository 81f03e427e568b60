/*
 * Inflates or wraps item_message_right and checks for a message container and two text views. It
 * then returns a binding that holds only the ConstraintLayout root. Both inflate overloads end in
 * bind, so callers reach the container and the text views through rootView.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ItemMessageRightBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemMessageRightBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. attachToParent set to true needs a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.item_message_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageRightBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its resource name.
    int id;
    // The container is checked first, then the creation date, then the message text. id keeps the
    // last id tried, so a missing view is reported by the first id that failed.
    missingId: {
      // Despite its id name, this view is taken as a LinearLayout. The generic lookup is cast at
      // this assignment, so a view of another class under this id throws ClassCastException.
      id = R.id.constraintLayout_message_container;
      LinearLayout constraintLayoutMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutMessageContainer == null) {
        break missingId;
      }

      id = R.id.textView_message_createdAt;
      TextView textViewMessageCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessageCreatedAt == null) {
        break missingId;
      }

      id = R.id.textView_message_text;
      TextView textViewMessageText = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessageText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails with ClassCastException.
      return new ItemMessageRightBinding((ConstraintLayout) rootView);
    }
    // Only reached after a break. id holds the missing view, whose package-qualified name forms
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
