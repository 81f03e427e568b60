/*
 * Binds the dialog_status_filter layout, keeping only its LinearLayout root. inflate creates the
 * tree and calls bind. bind verifies five children (two buttons, an image, a RecyclerView and a
 * title) and throws on the first missing id. Callers find the children again from getRoot,
 * including the statusesRecycler that needs an adapter.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class DialogStatusFilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Stores the root alone; the verified children are not fields.
   */
  public DialogStatusFilterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStatusFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: no layout params are generated and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStatusFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the inflated root itself for bind. Attaching is done manually and needs a
    // non-null parent when requested.
    View root = inflater.inflate(R.layout.dialog_status_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStatusFilterBinding bind(@NonNull View rootView) {
    // All required child views must exist; the first missing one is reported by its id.
    int id;
    // Lookups run in the order btn_cancel, btn_ok, save, statusesRecycler, titleDialog. Each break
    // keeps the failing id for the message.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.save;
      ImageView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.statusesRecycler;
      RecyclerView statusesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (statusesRecycler == null) {
        break missingId;
      }

      id = R.id.titleDialog;
      TextView titleDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleDialog == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a missing child is reported ahead of
      // a wrong root type.
      return new DialogStatusFilterBinding((LinearLayout) rootView);
    }
    // The message ends in package:id/entry, e.g. a missing statusesRecycler reports that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
