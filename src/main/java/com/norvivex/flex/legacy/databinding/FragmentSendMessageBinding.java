/*
 * Binds fragment_send_message. bind requires the send button and the etMessage view, then keeps
 * the ConstraintLayout root and etMessage. A missing view raises a NullPointerException naming the
 * first missing id.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentSendMessageBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  /**
   * Typed as a plain View because bind does not cast it. Callers must cast it before using it as a
   * specific widget class.
   */
  public final View etMessage;

  public FragmentSendMessageBinding(ConstraintLayout rootLayout, View etMessage) {
    this.rootLayout = rootLayout;
    this.etMessage = etMessage;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static FragmentSendMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSendMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater. The addView below handles attachToParent true and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_send_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSendMessageBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnSendMessage;
      // The send button is only checked for presence and type. It is not stored, so the binding
      // has no field for it.
      ImageButton btnSendMessage = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSendMessage == null) {
        break missingId;
      }

      id = R.id.etMessage;
      // No cast here, so any view class under this id is accepted.
      View etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new FragmentSendMessageBinding((ConstraintLayout) rootView, etMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
