/*
 * Binds the signature layout, whose LinearLayout root is the only view the holder keeps. bind
 * still requires eight child IDs: cancel, clear and save Buttons, a name EditText, a save-file
 * CheckBox, a signature container, a button row and a waiting-time TextView. It throws a
 * NullPointerException naming the first absent one, so callers that need those children must find
 * them themselves.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ActivitySignatureBinding implements ViewBinding {
  public final LinearLayout rootLayout;

  public ActivitySignatureBinding(LinearLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static ActivitySignatureBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySignatureBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is left to the addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySignatureBinding bind(View rootView) {
    // Required child views are looked up in turn; the first missing one is reported.
    int id;
    // Lookups run in a fixed order and id is updated before each one. For example, a layout that
    // holds cancel, clear and editName but lacks save fails with save named and skips the rest.
    missingId: {
      id = R.id.cancel;
      Button cancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.clear;
      Button clear = (Button) ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.editName;
      EditText editName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = (Button) ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.savefileCheck;
      CheckBox savefileCheck = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (savefileCheck == null) {
        break missingId;
      }

      id = R.id.signature;
      LinearLayout signature = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (signature == null) {
        break missingId;
      }

      // The root cast sits between lookups. If the root is not a LinearLayout and the first six
      // checks pass, ClassCastException is thrown before signautre_buttons is checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.signautre_buttons;
      LinearLayout signautreButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (signautreButtons == null) {
        break missingId;
      }

      id = R.id.waitingTime;
      TextView waitingTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (waitingTime == null) {
        break missingId;
      }

      // Only the root reaches the constructor; the children found above are not stored.
      return new ActivitySignatureBinding(rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
