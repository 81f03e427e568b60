/*
 * Binds the fragment_broadcast_call layout: inflate builds the ConstraintLayout tree, and bind
 * looks up five children by id, in order, before storing them with the root. Field names differ
 * from the layout ids; for example, cancelButton is bound from btnCancel and pttText from
 * tvPttText. The first absent id stops binding with a NullPointerException naming it, so a binding
 * object exists only when every field is non-null.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.common.view.user_list.ConnectedUsersButton;
import com.norvivex.flex.ptt100.R;

public final class FragmentBroadcastCallBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton cancelButton;

  /**
   * Bound from btnConnectedListeners; the id must refer to a ConnectedUsersButton, or the
   * assignment from findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final ConnectedUsersButton connectedListenersButton;

  /**
   * Bound from btnPtt, typed as a ConstraintLayout rather than a Button; callIcon is bound from
   * ivCallIcon.
   */
  @NonNull
  public final ConstraintLayout pttButton;

  @NonNull
  public final ImageView callIcon;

  @NonNull
  public final TextView pttText;

  public FragmentBroadcastCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton cancelButton, @NonNull ConnectedUsersButton connectedListenersButton,
      @NonNull ConstraintLayout pttButton, @NonNull ImageView callIcon, @NonNull TextView pttText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.connectedListenersButton = connectedListenersButton;
    this.pttButton = pttButton;
    this.callIcon = callIcon;
    this.pttText = pttText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBroadcastCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBroadcastCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_broadcast_call, parent, false);
    // attachToParent true needs a non-null parent; the root is added before bind checks its
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBroadcastCallBinding bind(@NonNull View rootView) {
    // Every child view must be present; otherwise the first missing id is reported.
    int id;
    // Lookups run in the order btnCancel, btnConnectedListeners, btnPtt, ivCallIcon, tvPttText. If
    // btnPtt is the first absent one, id holds R.id.btnPtt at the break and the message names it.
    missingId: {
      id = R.id.btnCancel;
      ImageButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btnConnectedListeners;
      ConnectedUsersButton connectedListenersButton = ViewBindings.findChildViewById(rootView, id);
      if (connectedListenersButton == null) {
        break missingId;
      }

      id = R.id.btnPtt;
      ConstraintLayout pttButton = ViewBindings.findChildViewById(rootView, id);
      if (pttButton == null) {
        break missingId;
      }

      id = R.id.ivCallIcon;
      ImageView callIcon = ViewBindings.findChildViewById(rootView, id);
      if (callIcon == null) {
        break missingId;
      }

      id = R.id.tvPttText;
      TextView pttText = ViewBindings.findChildViewById(rootView, id);
      if (pttText == null) {
        break missingId;
      }

      // Each view goes into its own typed constructor slot; the root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentBroadcastCallBinding((ConstraintLayout) rootView, cancelButton,
          connectedListenersButton, pttButton, callIcon, pttText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
